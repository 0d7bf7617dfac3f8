/*
 * Edits an email by calling repository.fetchCookiesByEmail, then converts the response into the
 * caller's requested type with Converter.convert. A failure in either step, except coroutine
 * cancellation, is rethrown as an ErrorResponse. NoInternet becomes ErrorResponse.NoInternet, and
 * anything else becomes ErrorResponse.Unexpected.
 */
package user.settings2

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.interfaces.Converter
import domain.repositories.UserSettingsRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KClass

class EditEmailUseCaseImpl(
    private val repository: UserSettingsRepository
) : EditEmailUseCase, Converter {

    override suspend fun <T : Any> editEmail(
        userId: String,
        email: String,
        type: KClass<T>
    ): T {
        val response = try {
            repository.fetchCookiesByEmail(userId, email)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw e.toErrorResponse()
        }

        return try {
            convert(response, type)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw e.toErrorResponse()
        }
    }

    private fun Throwable.toErrorResponse(): ErrorResponse = when (this) {
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }
}
