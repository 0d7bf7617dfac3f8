/*
 * Resolves an InboxAttachmentAdapter from the scope of the given component callbacks, passing the
 * optional qualifier and parameter supplier through; each invoke resolves the scope again.
 */
package inbox.conversation

import android.content.ComponentCallbacks
import app.inbox.attachments.InboxAttachmentAdapter
import app.koin.ext.resolveScope
import app.labels.Labeled
import parameter.ParametersHolder

internal class InboxAttachmentAdapterResolver(private val callbacks: ComponentCallbacks, private val qualifier: Labeled?, private val parameters: Function0<ParametersHolder>?) : Function0<InboxAttachmentAdapter> {
    override fun invoke(): InboxAttachmentAdapter {
        val scope = callbacks.resolveScope()
        return scope.get(InboxAttachmentAdapter::class, qualifier, parameters)
    }
}
