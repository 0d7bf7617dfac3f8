/*
 * Resolves AnalyticsUtils from Koin anew on each call, passing along the qualifier and lazy
 * parameters given at construction.
 */
package homescreen

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AnalyticsResolver(private val koinAware: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Any {
    override fun invoke(): AnalyticsUtils {
        // A KoinScopeComponent resolves through its own scope so scoped definitions are visible;
        // any other component falls back to the root scope.
        val scope = if (koinAware is KoinScopeComponent) koinAware.scope else koinAware.getKoin().scopeRegistry.rootScope
        return scope.get(AnalyticsUtils::class, qualifier, parameters)
    }
}
