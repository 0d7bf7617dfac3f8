/*
 * Resolves UserProvider from Koin each time it is invoked, with the stored qualifier and optional
 * parameter supplier.
 */
package homescreen

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import user.UserProvider

class TrackingResolver(private val koinAware: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Any {
    override fun invoke(): UserProvider {
        // The component's own scope is used when available, else the root scope.
        val scope = if (koinAware is KoinScopeComponent) koinAware.scope else koinAware.getKoin().scopeRegistry.rootScope
        return scope.get(UserProvider::class, qualifier, parameters)
    }
}
