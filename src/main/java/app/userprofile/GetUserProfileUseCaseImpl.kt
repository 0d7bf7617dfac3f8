/*
 * Loads a user profile from the second repository and converts its user to the requested class,
 * turning every failure except coroutine cancellation into a thrown ErrorResponse.
 */
package app.userprofile

import domain.repositories.ShareCountdownRepository
import domain.repositories.UserProfileRepository
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KClass

class GetUserProfileUseCaseImpl(
    private val repository: ShareCountdownRepository,
    private val repositoryV2: UserProfileRepository
) : GetUserProfileUseCase, Converter {

    override suspend fun <T : Any> getUserProfile(
        userId: String,
        type: KClass<T>,
    ): T {
        return try {
            // A null user makes !! throw NullPointerException, which the Throwable catch below
            // turns into ErrorResponse.Unexpected.
            repositoryV2
                .fetchUserProfile(userId)
                .user!!.convert(type)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw e.toUseCaseError()
        }
    }

    private fun Throwable.toUseCaseError(): ErrorResponse {
        // Only a NoInternet throwable maps to ErrorResponse.NoInternet; anything else becomes
        // Unexpected. Cancellation never gets here: it is rethrown as it is.
        return if (this is NoInternet) {
            ErrorResponse.NoInternet(this)
        } else {
            ErrorResponse.Unexpected(this)
        }
    }

}
