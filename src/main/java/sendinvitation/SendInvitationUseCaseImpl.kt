/*
 * Sends an invitation by turning the use-case input into the repository's input and calling the
 * repository. Its result is then mapped: a success keeps its value, and a failure's error is
 * narrowed to either the shared no-connection response or this feature's failed-send type. Nothing
 * is cached, so each call to execute makes one new repository request.
 */
package sendinvitation

import app.guest.data.InvitationRepository
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import io.reactivex.rxjava3.core.Single
import net.wellavik.core.domain.guest.domain.entities.inputs.InvitationInfoInput
import net.wellavik.core.domain.guest.usecases.sendinvitation.SendInvitationInput

/**
 * Posts the invitation (guestlist/rsvp/invitations/send); a missing event id or date goes as 0.
 */
class SendInvitationUseCaseImpl(
    private val invitationRepository: InvitationRepository
) : SendInvitationUseCase {

    /**
     * A Success is rebuilt with the same value, so only a Failure's error changes type on the way
     * out.
     */
    override fun execute(input: SendInvitationInput): Single<Result<Boolean, ErrorResponse>> =
        invitationRepository.updateInvitationInfo(input.toInvitationInfoInput())
            .map { result ->
                when (result) {
                    is Success -> Success(result.value)
                    is Failure -> Failure(result.error.toUseCaseError())
                }
            }

    /**
     * No connection keeps its own type; every other failure is a failed send.
     */
    private fun CustomError.toUseCaseError(): ErrorResponse =
        when (this) {
            is NoInternet -> ErrorResponse.NoInternet(this)
            else -> SendInvitationResult.SendInvitationFailure(this)
        }

    /**
     * The arguments are passed by position, so this list must stay in the same order as
     * InvitationInfoInput's parameters.
     */
    private fun SendInvitationInput.toInvitationInfoInput() = InvitationInfoInput(
        guestIdList, userName, partnerName, eventId ?: 0, title, message, location, date ?: 0L,
        coverUrl, includeWeddingWebsite, includeRsvp, vendorId
    )
}
