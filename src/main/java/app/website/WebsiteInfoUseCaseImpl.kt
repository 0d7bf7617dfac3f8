/*
 * Sends the website input to the repository's website-creation call and returns the outcome as a
 * result of the caller's requested type. First, the error mapper turns a thrown stream error into
 * a Failure(Unexpected) value. Then the map step reclassifies that Failure, like any repository
 * failure, into a website use-case error or NoInternet. A successful entity is converted to the
 * requested type, and a conversion exception becomes a generic unexpected failure.
 */
package app.website

import app.guest.data.InvitationTemplateRepository
import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import net.wellavik.core.domain.guest.domain.entities.inputs.WebsiteInfoInput
import net.wellavik.core.domain.guest.domain.entities.invitations.WeddingWebsiteEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import kotlin.reflect.KClass

class WebsiteInfoUseCaseImpl(
    private val guestRepository: InvitationTemplateRepository
) : WebsiteInfoUseCase, Converter {

    override fun <T : Any> fetchWebsiteInfo(
        input: WebsiteInfoInput,
        type: KClass<T>
    ): Single<Result<T, ErrorResponse>> {
        return guestRepository.createWeddingWebsite(input)
            // A failed stream is turned into a failed result
            .onErrorResumeNext(WebsiteInfoErrorMapper)
            // Maps the repository result into the requested type
            .map {
                when (it) {
                    is Failure -> Failure(it.error.toUseCaseError())
                    is Success -> try {
                        // A conversion failure here becomes ErrorResponse.Unexpected rather than a
                        // WebsiteUseCaseError, so callers cannot tell it apart by type from other
                        // unexpected errors.
                        Success(it.value.convert(type))
                    } catch (exception: Exception) {
                        Failure(ErrorResponse.Unexpected(exception))
                    }
                }
            }
    }

    /**
     * Emitting a Failure instead of rethrowing keeps the Single from ending in an error.
     */
    private object WebsiteInfoErrorMapper : (Throwable) -> SingleSource<out Result<WeddingWebsiteEntity, CustomError>> {
        override fun invoke(error: Throwable): SingleSource<out Result<WeddingWebsiteEntity, CustomError>> {
            return Single.just(Failure(Unexpected(cause = error)))
        }
    }

    /**
     * BadRequest and NoInternet keep distinct categories. Any other CustomError becomes
     * UnexpectedError, with the original error kept as its cause.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse {
        return when (this) {
            is BadRequest -> WebsiteUseCaseError.BadRequestError(this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> WebsiteUseCaseError.UnexpectedError(this)
        }
    }
}
