/*
 * Declares a suspending operation that saves a user's profile from the given input.
 */
package userprofile

import net.wellavik.core.core_domain_user.usecases.saveuserprofile.SaveUserProfileV2Input

interface SaveUserProfileUseCase {
    suspend operator fun invoke(userId: String, input: SaveUserProfileV2Input)
}
