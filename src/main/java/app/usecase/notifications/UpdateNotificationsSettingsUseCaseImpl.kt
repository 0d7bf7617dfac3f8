/*
 * Converts the settings input into the repository's UpdateNotificationsInput and hands it on with
 * the user id, turning any failure except cancellation into a thrown ErrorResponse.
 */
package app.usecase.notifications

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.core.core_domain_user.domain.entities.notifications.UpdateNotificationsInput
import net.wellavik.core.core_domain_user.usecases.notificationssettings.update.UpdateNotificationsSettingsInput
import domain.repositories.NotificationsSettingsRepository
import kotlin.coroutines.cancellation.CancellationException

public class UpdateNotificationsSettingsUseCaseImpl(
    private val repository: NotificationsSettingsRepository
) : UpdateNotificationsSettingsUseCase, Converter {

    override suspend fun invoke(
        userId: String,
        input: UpdateNotificationsSettingsInput
    ) {
        try {
            // Conversion runs inside the try, so a conversion failure is reported as
            // ErrorResponse.Unexpected.
            val notificationsInput: UpdateNotificationsInput = convert(input, UpdateNotificationsInput::class)
            repository.updateNotificationsSettings(userId, notificationsInput)
        } catch (exception: CancellationException) {
            // Cancellation stays unwrapped so coroutine cancellation still propagates; the
            // Throwable catch below would otherwise wrap it.
            throw exception
        } catch (exception: Throwable) {
            // Every other failure is rethrown wrapped, never passed through as
            // is.
            throw exception.toUseCaseError()
        }
    }

    private fun Throwable.toUseCaseError(): ErrorResponse {
        // For example, a NoInternet thrown by the repository becomes ErrorResponse.NoInternet, and
        // anything else becomes ErrorResponse.Unexpected.
        return if (this is NoInternet)
            ErrorResponse.NoInternet(this)
        else
            ErrorResponse.Unexpected(this)
    }
}
