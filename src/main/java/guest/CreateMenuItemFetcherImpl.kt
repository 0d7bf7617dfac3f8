/*
 * Asks the guest event repository to create a menu item, then reshapes the outcome into a Result.
 * An error signalled by the repository stream becomes Failure(Unexpected) before mapping. A
 * Success is converted to the caller's type through Converter. A repository Failure is translated
 * into an ErrorResponse kind, so callers receive outcomes as values instead of stream errors.
 */
package guest

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import app.guest.data.GuestEventRepository
import net.wellavik.core.domain.guest.domain.entities.MenuItemEntity
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

class CreateMenuItemFetcherImpl(
    private val guestEventRepository: GuestEventRepository
) : CreateMenuItemFetcher, Converter {
    override fun <T : Any> createMenuItem(
        eventId: Int,
        title: String,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> =
        guestEventRepository.createMenuItem(eventId, title)
            // Turns a stream error into a failed result
            .onErrorResumeNext { error: Throwable ->
                Single.just<Result<MenuItemEntity, CustomError>>(Failure(error = Unexpected(cause = error)))
            }
            // Converts the menu item into the requested type
            .map {
                when (it) {
                    is Success ->
                        try {
                            // An exception from convert is caught below, so a conversion problem
                            // reaches the subscriber as Failure(ErrorResponse.Unexpected) and not
                            // as a stream error.
                            Success(convert(it.value, type))
                        } catch (e: Exception) {
                            Failure(
                                ErrorResponse.Unexpected(e)
                            )
                        }
                    is Failure ->
                        Failure(it.error.toUseCaseError())
                }
            }

    /**
     * NotFound and BadRequest become DomainError.CauseError wrapping the original error, and
     * NoInternet becomes ErrorResponse.NoInternet. Every other CustomError, including the
     * Unexpected built for stream errors above, becomes ErrorResponse.Unexpected.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is NotFound,
            is BadRequest -> DomainError.CauseError(this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }
}
