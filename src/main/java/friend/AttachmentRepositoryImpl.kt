/*
 * Wraps the remote upload stream for one file in a conversation and turns each progress update
 * into the domain form. Any finished upload payload becomes an AttachmentEntity. Failures from the
 * source pass through untouched. A conversion exception becomes a Failure item in the stream
 * instead of an error signal.
 */
package friend

import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Progression
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter

import app.messages.ConversationDataSource
import app.messages3.AttachmentRepository

import io.reactivex.rxjava3.core.Observable

import java.io.File

import net.wellavik.core.core_domain_messages.domain.entities.AttachmentEntity

class AttachmentRepositoryImpl(
    private val remoteDS: ConversationDataSource
) : AttachmentRepository, Converter {

    override fun uploadAttachment(conversationId: Int, file: File): Observable<Result<Progression<AttachmentEntity>, CustomError>> =
        remoteDS.uploadAttachment(conversationId, file)
            .map { resource ->
                when (resource) {
                    is Failure -> resource
                    is Success -> {
                        // Each emission is handled on its own, and only emissions that carry a
                        // result call convert. A progress-only update such as percent 40 with a
                        // null result stays as percent 40 with null.
                        try {
                            val progression = resource.value
                            Success(
                                Progression(
                                    progression.percent,
                                    progression.result?.let { convert(it, AttachmentEntity::class) }
                                )
                            )
                        } catch (error: Exception) {
                            // Catching here keeps an exception thrown inside map from ending the
                            // Observable with onError, so later emissions can still arrive.
                            Failure(Unexpected(cause = error))
                        }
                    }
                }
            }
}
