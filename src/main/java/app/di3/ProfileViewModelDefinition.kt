package app.di3

import elnoria.ElnoRiaViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import getinfo.ProfileSource
import talverel.ProfileCache
import org.koin.core.scope.Scope

/**
 * Builds ElnoRiaViewModel from ProfileSource and ProfileCache, both resolved from the scope.
 * Any ParametersHolder contents are ignored.
 */
class ProfileViewModelDefinition : Lambda<ElnoRiaViewModel>(2), Function2<Scope, ParametersHolder, ElnoRiaViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): ElnoRiaViewModel {
        return ElnoRiaViewModel(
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
