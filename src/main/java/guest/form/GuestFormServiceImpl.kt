/*
 * Loads a new-guest form from the repository, converts it to the caller's requested type and
 * reports every outcome as a Result rather than a stream error. Repository stream errors become
 * Unexpected failures first; successes then pass through convert, and failures are mapped to
 * ErrorResponse types.
 */
package guest.form

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import app.guest.data.GuestRepository
import net.wellavik.core.domain.guest.domain.entities.guestinfo.NewGuestFormEntity
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

public class GuestFormServiceImpl(
    private val guestRepository: GuestRepository
) : GuestFormService, Converter {

    public override fun <T : Any> fetchGuestForm(guestId: Int?, type: KClass<T>): Single<Result<T, ErrorResponse>> {
        // guestId is passed on unchanged, null included.
        return guestRepository.getNewGuestForm(guestId)
            .onErrorResumeNext(UnexpectedFormErrorMapper)
            .map { result ->
                when (result) {
                    is Success -> {
                        // Conversion runs inside map, after onErrorResumeNext, so its exceptions
                        // must be caught here; the mapper above never sees them.
                        try {
                            val converted: T = convert(result.value, type)
                            Success(converted)
                        } catch (exception: Throwable) {
                            Failure(ConversionError.ConversionFailure(exception))
                        }

                    }
                    is Failure -> Failure(result.error.toErrorResponse())
                }
            }
    }

    /**
     * Turns a stream error into a successful Single holding Failure(Unexpected), which the map
     * below then treats like any other failure.
     */
    private object UnexpectedFormErrorMapper: (Throwable) -> Single<Result<NewGuestFormEntity, CustomError>> {
        override fun invoke(error: Throwable): Single<Result<NewGuestFormEntity, CustomError>> =
            Single.just(Failure(Unexpected(cause = error)))
    }

    /**
     * Only NoInternet keeps its type; all other repository errors, Unexpected included, are
     * reported as ConversionFailure too.
     */
    private fun CustomError.toErrorResponse() = when (this) {
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ConversionError.ConversionFailure(this)
    }
}
