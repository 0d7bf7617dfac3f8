package app.guest.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.domain.entities.common.UrlEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.InvitationInfoInput
import net.wellavik.core.domain.guest.domain.entities.inputs.InvitationMessageInput
import net.wellavik.core.domain.guest.domain.entities.invitations.InvitationInfoEntity
import xo.t_2
import java.io.File

/**
 * Invitation calls return t_2 of Result; failures arrive as CustomError, not exceptions.
 */
interface InvitationRepository {
    /**
     * The image is passed as a File and the success value is a UrlEntity.
     */
    fun uploadInvitationImage(imageFile: File): t_2<Result<UrlEntity, CustomError>>
    /**
     * Message and info updates report only a Boolean outcome.
     */
    fun updateInvitationMessage(input: InvitationMessageInput): t_2<Result<Boolean, CustomError>>
    fun updateInvitationInfo(input: InvitationInfoInput): t_2<Result<Boolean, CustomError>>
    fun getInvitationInfo(): t_2<Result<InvitationInfoEntity, CustomError>>
}
