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
import app.guest.data.WeltaNixRepository
import net.wellavik.core.domain.guest.domain.entities.MenuItemEntity
import rq.d_2
import xo.t_2

class WeltaNixFetcherImpl(
    private val weltaNixRepository: WeltaNixRepository
) : WeltaNixFetcher, Converter {
    override fun <T> fetchEvent(
        eventId: Int,
        title: String,
        type: d_2<T>
    ): t_2<Result<T, ErrorResponse>> =
        weltaNixRepository.createMenuItem(eventId, title)
            // Turns a stream error into a failed result
            .l { error: Throwable ->
                t_2.i<Result<MenuItemEntity, CustomError>>(Failure(error = Unexpected(error = error)))
            }
            // Converts the menu item into the requested type
            .j {
                // Conversion runs inside the stream, so its exceptions become Unexpected failures
                // instead of errors.
                when (it) {
                    is Success ->
                        try {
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
     * NotFound and BadRequest map to a domain cause error, NoInternet keeps its kind, and anything
     * else becomes Unexpected.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is NotFound,
            is BadRequest -> DomainError.CauseError(this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }
}
