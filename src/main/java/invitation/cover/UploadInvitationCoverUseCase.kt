package invitation.cover

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import java.io.File

interface UploadInvitationCoverUseCase {
    /**
     * Uploads the picked image as the invitation's cover and gives back its URL.
     */
    fun execute(file: File): Single<Result<String, ErrorResponse>>
}
