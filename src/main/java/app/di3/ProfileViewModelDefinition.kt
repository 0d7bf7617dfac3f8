package app.di3

import elnoria.WeddingDetailsViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import getinfo.ProfileSource
import talverel.ProfileCache
import org.koin.core.scope.Scope

/**
 * Builds WeddingDetailsViewModel from ProfileSource and ProfileCache, both resolved from the scope.
 * Any ParametersHolder contents are ignored.
 */
class ProfileViewModelDefinition : Lambda<WeddingDetailsViewModel>(2), Function2<Scope, ParametersHolder, WeddingDetailsViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): WeddingDetailsViewModel {
        return WeddingDetailsViewModel(
            scope.get<ProfileSource>(),
            scope.get<ProfileCache>()
        )
    }

    companion object {
        /**
         * One shared stateless instance of this definition.
         */
        val instance = ProfileViewModelDefinition()
    }
}
