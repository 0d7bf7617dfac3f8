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
import rq.d_2
import xo.t_2

public class GuestFormServiceImpl(
    private val guestRepository: GuestRepository
) : GuestFormService, Converter {

    public override fun <T> fetchGuestForm(guestId: Int?, type: d_2<T>): t_2<Result<T, ErrorResponse>> {
        return guestRepository.getNewGuestForm(guestId)
            .l(UnexpectedFormErrorMapper)
            .j { result ->
                when (result) {
                    is Success -> {
                        // Conversion runs inside the success branch, so a converter exception
                        // becomes a ConversionFailure instead of escaping the stream.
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

    private object UnexpectedFormErrorMapper: (Throwable) -> t_2<Result<NewGuestFormEntity, CustomError>> {
        override fun invoke(error: Throwable) =
            t_2.i(Failure(Unexpected(throwable = error)))
    }

    /**
     * NoInternet keeps its own response; any other repository error, including Unexpected, is
     * reported as ConversionFailure, like a failed conversion.
     */
    private fun CustomError.toErrorResponse() = when (this) {
        is NoInternet -> ErrorResponse.NoInternet(this)
        else -> ConversionError.ConversionFailure(this)
    }
}
