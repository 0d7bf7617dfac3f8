/*
 * Resolves PreferencesProvider from Koin on each invoke, passing the qualifier and lazily built
 * parameters held since construction.
 */
package homescreen

import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PreferencesProviderResolver(private val koinAware: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Any {
    override fun invoke(): PreferencesProvider {
        // Choosing the component's scope first lets scoped definitions win; without one, the root
        // scope is searched.
        val scope = if (koinAware is KoinScopeComponent) koinAware.scope else koinAware.getKoin().scopeRegistry.rootScope
        return scope.get(PreferencesProvider::class, qualifier, parameters)
    }
}
