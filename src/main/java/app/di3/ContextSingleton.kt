/*
 * Koin definition that wraps a ContextTracker around the context resolved from the calling scope.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.context.ContextTracker

object ContextSingleton:
    Function2<Scope, ParametersHolder, ContextTracker> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        ContextTracker(context = scope.get())
}
