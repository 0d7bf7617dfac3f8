/*
 * Resolves a CookieStore from the scope tied to the given component callbacks, forwarding the
 * optional qualifier and parameter supplier; nothing is cached here.
 */
package inbox.conversation

import android.content.ComponentCallbacks
import app.cookies.CookieStore
import app.koin.ext.resolveScope
import app.labels.Labeled
import parameter.ParametersHolder

internal class CookieStoreResolver(private val callbacks: ComponentCallbacks, private val qualifier: Labeled?, private val parameters: Function0<ParametersHolder>?) : Function0<CookieStore> {
    override fun invoke(): CookieStore {
        val scope = callbacks.resolveScope()
        return scope.get(CookieStore::class, qualifier, parameters)
    }
}
