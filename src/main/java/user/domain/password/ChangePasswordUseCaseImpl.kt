/*
 * Fetches cookies from the repository with the user id and password, then converts the response
 * into the type the caller asked for. A failure in either step is rethrown as an ErrorResponse,
 * and cancellation passes through unchanged.
 */
package user.domain.password

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import domain.repositories.UserSettingsRepository
import kotlin.coroutines.cancellation.CancellationException

internal class ChangePasswordUseCaseImpl(
    private val repository: UserSettingsRepository,
) : ChangePasswordUseCase, Converter {
    override suspend operator fun <T : Any> invoke(
        userId: String,
        password: String,
        type: KClass<T>,
    ): T {
        val response = try {
            repository.fetchCookies(userId, password)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            throw error.toUseCaseError()
        }
        try {
            return convert(input = response, type = type)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            throw error.toUseCaseError()
        }
    }

    /**
     * NoInternet becomes ErrorResponse.NoInternet, and anything else, including a failed
     * conversion, becomes Unexpected, keeping the original as its cause.
     */
    private fun Throwable.toUseCaseError(): ErrorResponse = when (this) {
        is NoInternet -> ErrorResponse.NoInternet(cause = this)
        else -> ErrorResponse.Unexpected(cause = this)
    }
}
