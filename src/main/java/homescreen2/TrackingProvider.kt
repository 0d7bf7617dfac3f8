/*
 * Resolves a KeyboardHelper from Koin on each invoke, using the qualifier and parameters captured
 * at construction, so every call performs a fresh lookup.
 */
package homescreen2

import app.util.input.KeyboardHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TrackingProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> KeyboardHelper {

    override fun invoke(): KeyboardHelper {
        // Own scope for a KoinScopeComponent, the Koin root scope for any other component.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(KeyboardHelper::class, qualifier, parameters)
    }
}
