/*
 * Declares an upload of a file to a conversation as a stream of progress results, with the
 * finished payload typed by the given class.
 */
package app.attachment

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Progression
import com.bravatec.android.lib.base.classes.Result
import java.io.File
import kotlin.reflect.KClass
import io.reactivex.rxjava3.core.Observable

interface AttachmentUploader {
    fun <T : Any> uploadAttachment(conversationId: Int, attachment: File, type: KClass<T>): Observable<Result<Progression<T>, ErrorResponse>>
}
