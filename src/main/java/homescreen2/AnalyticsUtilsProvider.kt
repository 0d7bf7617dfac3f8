/*
 * Resolves an AnalyticsUtils instance from Koin each time it is invoked, using the qualifier and
 * parameters fixed at construction, so the lookup happens at call time rather than when the
 * provider is built.
 */
package homescreen2

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsUtilsProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AnalyticsUtils {

    override fun invoke(): AnalyticsUtils {
        // A KoinScopeComponent resolves from its own scope; any other KoinComponent falls back to
        // the Koin root scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(AnalyticsUtils::class, qualifier, parameters)
    }
}
