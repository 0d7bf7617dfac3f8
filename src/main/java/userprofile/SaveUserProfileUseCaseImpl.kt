/*
 * Saves a user profile by converting the input to UpdateUserFieldsInput and passing it to the
 * profile repository. Any failure in the conversion or the update is thrown again as a use-case
 * error.
 */
package userprofile

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.core.core_domain_user.domain.entities.userprofile.UpdateUserFieldsInput
import net.wellavik.core.core_domain_user.usecases.saveuserprofile.SaveUserProfileV2Input
import domain.repositories.ShareCountdownRepository
import domain.repositories.UserProfileRepository
import kotlin.coroutines.cancellation.CancellationException

class SaveUserProfileUseCaseImpl(
    private val repository: ShareCountdownRepository,
    private val repositoryV2: UserProfileRepository,
) : SaveUserProfileUseCase, Converter {

    override suspend fun invoke(userId: String, input: SaveUserProfileV2Input) {
        try {
            val inputState = input.convert(UpdateUserFieldsInput::class)
            repositoryV2.updateUserProfile(userId, inputState)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            throw throwable.toUseCaseError()
        }
    }

    /**
     * NoInternet becomes ErrorResponse.NoInternet, and anything else, including a failed
     * conversion, becomes ErrorResponse.Unexpected, which the caller above throws.
     */
    private fun Throwable.toUseCaseError() = when (this) {
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }
}
