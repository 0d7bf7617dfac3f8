/*
 * Resolves the HomeScreenAdapter from Koin on every call, using the qualifier and parameter
 * supplier stored at construction.
 */
package homescreen

import app.actions2.HomeScreenAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PreferencesResolver(private val koinAware: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Any {
    override fun invoke(): HomeScreenAdapter {
        // Scoped components resolve in their own scope, others in the root scope.
        val scope = if (koinAware is KoinScopeComponent) koinAware.scope else koinAware.getKoin().scopeRegistry.rootScope
        return scope.get(HomeScreenAdapter::class, qualifier, parameters)
    }
}
