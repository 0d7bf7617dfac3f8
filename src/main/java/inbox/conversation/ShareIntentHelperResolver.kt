/*
 * Resolves a ShareIntentHelper from the component's scope with the optional qualifier and
 * parameters; every invoke performs the scope lookup afresh.
 */
package inbox.conversation

import android.content.ComponentCallbacks
import app.koin.ext.resolveScope
import app.labels.Labeled
import parameter.ParametersHolder
import sharing.ShareIntentHelper

internal class ShareIntentHelperResolver(private val callbacks: ComponentCallbacks, private val qualifier: Labeled?, private val parameters: Function0<ParametersHolder>?) : Function0<ShareIntentHelper> {
    override fun invoke(): ShareIntentHelper {
        val scope = callbacks.resolveScope()
        return scope.get(ShareIntentHelper::class, qualifier, parameters)
    }
}
