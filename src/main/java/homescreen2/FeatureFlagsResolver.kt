/*
 * Resolves FeatureFlags from Koin when invoked. It uses the component's own scope if the component
 * is a KoinScopeComponent and the root scope otherwise, and passes along the optional qualifier
 * and parameters.
 */
package homescreen2

import app.flags4.FeatureFlags
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function0

internal class FeatureFlagsResolver(
    private val koinAware: KoinComponent,
    private val labeled: Qualifier?,
    private val parametersProvider: ParametersDefinition?
) : Function0<Any> {

    override fun invoke(): Any {
        // Scoped components resolve from their own scope, others from the root scope.
        val scope: Scope = if (koinAware is KoinScopeComponent) {
            koinAware.scope
        } else {
            koinAware.getKoin().scopeRegistry.rootScope
        }

        // Lookup runs on every call, and Koin throws if no FeatureFlags definition matches this
        // type and qualifier in the chosen scope.
        return scope.get<FeatureFlags>(
            FeatureFlags::class,
            labeled,
            parametersProvider
        )
    }
}
