/*
 * Uploads an image file through the invitation repository and reduces the response to the cover's
 * URL, wrapping a failed result as UploadCoverFailure.
 */
package invitation.cover

import app.guest.data.InvitationRepository
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import io.reactivex.rxjava3.core.Single
import java.io.File

class UploadInvitationCoverUseCaseImpl(
    private val invitationRepository: InvitationRepository
) : UploadInvitationCoverUseCase {

    /**
     * Only Failure results are mapped; an error signalled by the repository's Single itself passes
     * through unchanged to the subscriber.
     */
    override fun execute(file: File): Single<Result<String, ErrorResponse>> =
        invitationRepository.uploadInvitationImage(file).map { result ->
            when (result) {
                is Success -> Success(result.value.url)
                is Failure -> Failure(UploadCoverResult.UploadCoverFailure(result.error))
            }
        }
}
