/*
 * Declares a suspending use case that updates one user's community settings from an input.
 */
package user.settings

import net.wellavik.core.core_domain_user.usecases.usersettings.changeusercommunitysettings.ChangeUserCommunitySettingsInput

interface ChangeUserCommunitySettingsUseCase {
    suspend operator fun invoke(
        userId: String,
        input: ChangeUserCommunitySettingsInput
    )
}
