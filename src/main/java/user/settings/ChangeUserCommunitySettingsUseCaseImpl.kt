/*
 * Converts the community settings input to the repository's model and saves it for the user. Any
 * failure reaches the caller as a thrown ErrorResponse, except cancellation, which passes through
 * unchanged.
 */
package user.settings

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.interfaces.Converter
import domain.repositories.UserSettingsRepository
import net.wellavik.core.core_domain_user.domain.entities.settings.CommunitySettingsInput
import net.wellavik.core.core_domain_user.usecases.usersettings.changeusercommunitysettings.ChangeUserCommunitySettingsInput
import kotlin.coroutines.cancellation.CancellationException

class ChangeUserCommunitySettingsUseCaseImpl(
    private val repository: UserSettingsRepository
) : ChangeUserCommunitySettingsUseCase, Converter {

    override suspend operator fun invoke(
        userId: String,
        input: ChangeUserCommunitySettingsInput
    ) {
        try {
            val communitySettings = convert(input, CommunitySettingsInput::class)
            repository.updateCommunitySettings(
                userId,
                communitySettings
            )
        } catch (error: CancellationException) {
            // Rethrown untouched so coroutine cancellation keeps propagating instead of being
            // reported as an unexpected error.
            throw error
        } catch (error: Throwable) {
            // Catches conversion and repository failures alike, and the original throwable is
            // passed into the ErrorResponse.
            throw error.toErrorResponse()
        }
    }

    private fun Throwable.toErrorResponse(): ErrorResponse {
        // NoInternet maps to its matching ErrorResponse case, and every other throwable becomes
        // Unexpected.
        return if (this is NoInternet) {
            ErrorResponse.NoInternet(this)
        } else {
            ErrorResponse.Unexpected(this)
        }
    }
}
