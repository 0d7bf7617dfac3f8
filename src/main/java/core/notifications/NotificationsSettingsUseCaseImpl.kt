/*
 * Loads a user's notification settings from the repository and converts them into the requested
 * type. On any failure except coroutine cancellation, it throws an ErrorResponse instead of
 * returning a value.
 */
package core.notifications

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.interfaces.Converter
import domain.repositories.NotificationsSettingsRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KClass

class NotificationsSettingsUseCaseImpl(
    private val repository: NotificationsSettingsRepository
) : NotificationsSettingsUseCase, Converter {

    override suspend fun <T : Any> fetchNotificationsSettings(userId: String, type: KClass<T>): T =
        try {
            repository.fetchNotificationsSettings(userId).convert(type)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            throw throwable.toUseCaseError()
        }

    /**
     * NoInternet keeps its own kind. Any other throwable, including a conversion failure, becomes
     * Unexpected.
     */
    private fun Throwable.toUseCaseError(): ErrorResponse =
        if (this is NoInternet) ErrorResponse.NoInternet(this)
        else ErrorResponse.Unexpected(this)
}
