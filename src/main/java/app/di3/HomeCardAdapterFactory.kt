package app.di3

import app.home.cards.HomeCardAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a HomeCardAdapter whose factory is passed by the caller and whose config comes from the
 * scope.
 */
object HomeCardAdapterFactory:
    Function2<Scope, ParametersHolder, HomeCardAdapter> {
    // The adapter's first constructor parameter keeps its default value
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = HomeCardAdapter(
        factory = parametersHolder.component1(),
        config = scope.get()
    )
}
