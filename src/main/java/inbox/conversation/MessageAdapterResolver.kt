/*
 * Fetches a MessageAdapter from the component's resolved scope using the optional qualifier and
 * parameters, with no caching inside this class.
 */
package inbox.conversation

import android.content.ComponentCallbacks
import app.inbox.attachments.MessageAdapter
import app.koin.ext.resolveScope
import app.labels.Labeled
import parameter.ParametersHolder

internal class MessageAdapterResolver(private val callbacks: ComponentCallbacks, private val qualifier: Labeled?, private val parameters: Function0<ParametersHolder>?) : Function0<MessageAdapter> {
    override fun invoke(): MessageAdapter {
        val scope = callbacks.resolveScope()
        return scope.get(MessageAdapter::class, qualifier, parameters)
    }
}
