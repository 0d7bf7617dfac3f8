package sendinvitation

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import io.reactivex.rxjava3.core.Single
import net.wellavik.core.domain.guest.usecases.sendinvitation.SendInvitationInput

/**
 * Sends the online invitation to the input's guests.
 */
interface SendInvitationUseCase {
    fun execute(input: SendInvitationInput): Single<Result<Boolean, ErrorResponse>>
}
