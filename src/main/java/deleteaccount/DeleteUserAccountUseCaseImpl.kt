/*
 * Performs account deletion through the settings repository and turns its failures into
 * ErrorResponse cases for callers.
 */
package deleteaccount

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.NoInternet
import domain.repositories.UserSettingsRepository
import kotlin.coroutines.cancellation.CancellationException

class DeleteUserAccountUseCaseImpl(
    private val repository: UserSettingsRepository
) : DeleteUserAccountUseCase {

    /**
     * Any failure from the repository, except cancellation, is rethrown as an ErrorResponse, so
     * callers see one error type.
     */
    override suspend fun invoke(userId: String, reason: String, password: String) {
        try {
            repository.deleteAccount(userId, reason, password)
        } catch (e: CancellationException) {
            // Rethrown untouched before the general catch, so coroutine cancellation keeps
            // propagating instead of becoming an Unexpected error.
            throw e
        } catch (e: Throwable) {
            throw e.toUseCaseError()
        }
    }

    /**
     * A NoInternet failure becomes ErrorResponse.NoInternet, and every other throwable becomes
     * ErrorResponse.Unexpected; each case receives the original throwable.
     */
    fun Throwable.toUseCaseError(): ErrorResponse =
        when (this) {
            is NoInternet -> ErrorResponse.NoInternet(this)
            else          -> ErrorResponse.Unexpected(this)
        }
}
