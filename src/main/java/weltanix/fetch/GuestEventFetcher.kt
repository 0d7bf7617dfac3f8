/*
 * Loads the guest event settings JSON from the repository and converts it to the requested class,
 * all as one Single of Result. A shared mapper first turns any error thrown by the repository
 * stream into Failure(Unexpected), so the map step only sees Success or Failure. A Success is
 * converted, and conversion exceptions become Unexpected. A CustomError failure is translated into
 * an ErrorResponse.
 */
package weltanix.fetch

import app.guest.data.GuestEventRepository
import com.google.gson.JsonElement
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class GuestEventFetcher(
    private val guestEventRepository: GuestEventRepository
) : ResultFetcher, Converter {

    // Turns any error raised by the repository stream into a failed result
    class UnexpectedErrorMapper :
        (Throwable) -> SingleSource<out Result<JsonElement, CustomError>> {

        companion object {
            /**
             * One mapper with no state, shared by every fetch call.
             */
            val instance = UnexpectedErrorMapper()
        }

        /**
         * Keeps the throwable as the cause, so the Single ends with a value instead of an error.
         */
        override operator fun invoke(error: Throwable): SingleSource<out Result<JsonElement, CustomError>> =
            Single.just(Failure(Unexpected(cause = error)))
    }

    override fun <T : Any> fetch(type: KClass<T>): Single<Result<T, ErrorResponse>> =
        guestEventRepository
            .getEventSettingsJson()
            .onErrorResumeNext(UnexpectedErrorMapper.instance)
            .map { result ->
                when (result) {
                    is Success ->
                        try {
                            val convert = result.value.convert(type)
                            Success(convert)
                        } catch (exception: Exception) {
                            // A value that cannot be converted yields a failed result, not an
                            // error on the Single.
                            Failure(ErrorResponse.Unexpected(exception))
                        }
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }

    /**
     * NotFound becomes this package's NotFoundError. Any error other than NotFound or NoInternet
     * becomes Unexpected, and each mapping keeps the original error.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is NotFound -> UseCaseError.NotFoundError(this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }
}
