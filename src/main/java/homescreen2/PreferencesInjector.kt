/*
 * Fetches a PreferencesProvider from Koin each time it is invoked, applying the qualifier and
 * parameters stored at construction, so the instance is resolved at call time.
 */
package homescreen2

import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PreferencesInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PreferencesProvider {

    override fun invoke(): PreferencesProvider {
        // A KoinScopeComponent answers from its own scope, so scoped definitions are found; other
        // components use the root scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(PreferencesProvider::class, qualifier, parameters)
    }
}
