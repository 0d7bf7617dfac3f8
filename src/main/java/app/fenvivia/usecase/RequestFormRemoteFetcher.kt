/*
 * Loads the request form from the repository and turns each outcome into a typed Result. Errors
 * from the stream, repository failures and conversion errors all arrive as Failure values rather
 * than as Single errors.
 */
package app.fenvivia.usecase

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
import app.guest.data.InvitationTemplateRepository
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

class RequestFormRemoteFetcher(
    private val guestRepository: InvitationTemplateRepository
) : GetRequestFormUseCase, Converter {

    override fun <T : Any> fetch(type: KClass<T>): Single<Result<T, ErrorResponse>> {
        // onErrorResumeNext sits before map, so it catches only errors from the repository stream.
        // The Failure it produces then goes through mapError like any other failure.
        return guestRepository.getRequestForm()
            .onErrorResumeNext { exception: Throwable ->
                Single.just(Failure(Unexpected(cause = exception)))
            }
            .map { result ->
                when (result) {
                    is Failure -> Failure(mapError(result.error))
                    is Success -> try {
                        // If convert throws, the catch turns the exception into a Failure instead
                        // of terminating the Single.
                        val typedResponse = convert(result.value, type)
                        Success(typedResponse)
                    } catch (e: Exception) {
                        Failure(ErrorResponse.Unexpected(cause = e))
                    }
                }
            }
    }

    /**
     * BadRequest and NotFound both become UseCaseError.NotFound. Any other error becomes
     * Unexpected, and each branch keeps the original error as its cause.
     */
    private fun mapError(e: CustomError): ErrorResponse {
        return when (e) {
            is BadRequest,
            is NotFound -> UseCaseError.NotFound(cause = e)
            is NoInternet -> ErrorResponse.NoInternet(cause = e)
            else -> ErrorResponse.Unexpected(cause = e)
        }
    }
}
