/*
 * Resolves SharedEvents from Koin on every invoke, with the qualifier and parameter supplier
 * captured at construction.
 */
package homescreen

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import shared.SharedEvents

class KoinLazyResolver(private val koinAware: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Any {
    override fun invoke(): SharedEvents {
        // Scoped components look up through their own scope; plain KoinComponents use the root
        // scope instead.
        val scope = if (koinAware is KoinScopeComponent) koinAware.scope else koinAware.getKoin().scopeRegistry.rootScope
        return scope.get(SharedEvents::class, qualifier, parameters)
    }
}
