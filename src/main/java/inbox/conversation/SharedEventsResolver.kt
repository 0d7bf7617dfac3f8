/*
 * Looks up SharedEvents in the scope resolved from the component callbacks, passing along the
 * optional qualifier and parameter supplier.
 */
package inbox.conversation

import android.content.ComponentCallbacks
import app.koin.ext.resolveScope
import app.labels.Labeled
import events.SharedEvents
import parameter.ParametersHolder

internal class SharedEventsResolver(private val callbacks: ComponentCallbacks, private val qualifier: Labeled?, private val parameters: Function0<ParametersHolder>?) : Function0<SharedEvents> {
    override fun invoke(): SharedEvents {
        val scope = callbacks.resolveScope()
        return scope.get(SharedEvents::class, qualifier, parameters)
    }
}
