/*
 * Declares the invitation data contract: reading the invitation info, updating its info and its
 * message from separate input objects, and uploading an image file. Only the upload returns data
 * to use, a UrlEntity, and the two updates report success as a Boolean.
 */
package app.guest.data

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.domain.guest.domain.entities.common.UrlEntity
import net.wellavik.core.domain.guest.domain.entities.inputs.InvitationInfoInput
import net.wellavik.core.domain.guest.domain.entities.inputs.InvitationMessageInput
import net.wellavik.core.domain.guest.domain.entities.invitations.InvitationInfoEntity
import io.reactivex.rxjava3.core.Single
import java.io.File

/**
 * Invitation calls return Single of Result; failures arrive as CustomError, not exceptions.
 */
interface InvitationRepository {
    /**
     * Declared with a java.io.File parameter, so the caller supplies a file on disk rather than
     * bytes or a stream.
     */
    fun uploadInvitationImage(imageFile: File): Single<Result<UrlEntity, CustomError>>
    fun updateInvitationMessage(input: InvitationMessageInput): Single<Result<Boolean, CustomError>>
    fun updateInvitationInfo(input: InvitationInfoInput): Single<Result<Boolean, CustomError>>
    fun getInvitationInfo(): Single<Result<InvitationInfoEntity, CustomError>>
}
