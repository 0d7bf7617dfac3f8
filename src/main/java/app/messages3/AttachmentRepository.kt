/*
 * Contract for uploading a file into a conversation. It returns an Observable of Progression
 * results rather than a Single, so callers get a stream instead of one value, with failures typed
 * as CustomError.
 */
package app.messages3

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Progression
import com.bravatec.android.lib.base.classes.Result
import net.wellavik.core.core_domain_messages.domain.entities.AttachmentEntity
import io.reactivex.rxjava3.core.Observable
import java.io.File

interface AttachmentRepository {
    fun uploadAttachment(conversationId: Int, file: File): Observable<Result<Progression<AttachmentEntity>, CustomError>>
}
