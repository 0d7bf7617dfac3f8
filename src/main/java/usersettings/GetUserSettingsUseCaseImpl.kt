/*
 * Fetches a user's settings from UserSettingsRepository and converts them to the requested type.
 * Failures are translated into ErrorResponse values and thrown, so the suspend call either returns
 * the value or throws.
 */
package usersettings

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.interfaces.Converter
import domain.repositories.UserSettingsRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KClass

class GetUserSettingsUseCaseImpl(
    private val repository: UserSettingsRepository,
) : UserSettingsUseCase, Converter {
    /**
     * Any failure but cancellation, including conversion, is rethrown as an ErrorResponse, so
     * callers catch one type.
     */
    override suspend fun <T : Any> invoke(userId: String, type: KClass<T>): T =
        runCatching {
            // Conversion runs inside runCatching too, so its exceptions also get mapped.
            val userSettingsResponse = repository.fetchSettings(userId)
            convert(userSettingsResponse, type)
        }.getOrElse { throableError ->
            if (throableError is CancellationException) throw throableError
            // Cancellation was rethrown untouched just above so that coroutine cancellation still
            // propagates, and only other failures reach this mapping.
            throw throableError.toUseCaseError()
        }

    /**
     * NoInternet becomes ErrorResponse.NoInternet, and every other Throwable, conversion errors
     * included, becomes ErrorResponse.Unexpected.
     */
    private fun Throwable.toUseCaseError(): ErrorResponse = when (this) {
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ErrorResponse.Unexpected(this)
    }
}
