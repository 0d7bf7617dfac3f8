/*
 * Loads invitation info from the repository, converts it into the type the caller asks for, and
 * turns every failure into an ErrorResponse. Stream errors, repository failures and conversion
 * exceptions each end up as a Failure value, so subscribers receive them inside the Result rather
 * than through onError.
 */
package invitation.data

import app.guest.data.InvitationRepository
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
import net.wellavik.core.domain.guest.domain.entities.invitations.InvitationInfoEntity
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Single

internal class InvitationFetcherImpl(private val invitationRepository: InvitationRepository) :
    InvitationFetcher,
    Converter {

    /**
     * Stream errors are wrapped as a Failure first, so the map below translates them the same way
     * as repository errors.
     */
    override fun <T : Any> request(type: KClass<T>): Single<Result<T, ErrorResponse>> =
        invitationRepository.getInvitationInfo()
            // A failed stream becomes an unexpected failure result
            .onErrorResumeNext { exception -> Single.just(Failure(Unexpected(cause = exception))) }
            .map { result: Result<InvitationInfoEntity, CustomError> ->
                when (result) {
                    is Failure -> Failure(result.error.toUseCaseError())
                    is Success -> {
                        // An exception thrown during conversion becomes an unexpected failure
                        // instead of ending the stream.
                        try {
                            Success(result.value.convert(type))
                        } catch (e: Exception) {
                            Failure(ErrorResponse.Unexpected(e))
                        }
                    }
                }
            }

    /**
     * BadRequest and NotFound both map to the use-case NotFound, NoInternet keeps its kind, and
     * any other error becomes Unexpected; the original error is passed along in every case.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is BadRequest, is NotFound -> UseCaseError.NotFound(this)
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> ErrorResponse.Unexpected(this)
        }
}
