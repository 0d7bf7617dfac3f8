/*
 * Builds a Koin module with two factory definitions, so each lookup gets a new instance. One
 * creates CitySearchViewModel from a country id passed as a lookup parameter and a use case taken
 * from the scope, and it can also be resolved as CitySearchContract. The other creates a
 * CityAdapter and ignores its parameters.
 */
package app.di.koin

import app.citysearch2.CityAdapter
import app.city.search.CitySearchContract
import app.city.search.CitySearchViewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module as createModule

object KoinModules {

    object ModuleDefinition : (Module) -> Unit {

        object TaskViewModelFactory : (Scope, ParametersHolder) -> CitySearchViewModel {
            override fun invoke(scope: Scope, form: ParametersHolder): CitySearchViewModel {
                // The country id comes from the first lookup parameter, so callers must pass it
                // when they resolve the view model.
                val (countryId: String) = form
                return CitySearchViewModel(
                    countryId = countryId,
                    searchCityListUC = scope.get()
                )
            }
        }
        internal object ScreenViewModelFactory : (Scope, ParametersHolder) -> CityAdapter {
            override fun invoke(scope: Scope, form: ParametersHolder): CityAdapter {
                return CityAdapter()
            }
        }

        override fun invoke(module: Module) {
            // Binding adds CitySearchContract as a second type that this same factory serves.
            module.factory(definition = TaskViewModelFactory) bind CitySearchContract::class
            module.factory(definition = ScreenViewModelFactory)

        }

    }

    val module = createModule(
        moduleDeclaration = ModuleDefinition
    )
}
