package app.di.koin

import app.citysearch2.CityAdapter
import app.city.search.CitySearchContract
import app.city.search.CitySearchViewModel
import app.di.module.Module
import app.di.parameter.ParametersHolder
import app.di.qualifier.QualifierRegistry
import app.di.scope.Scope
import app.scope.createModule
import app.scope.declareType

object KoinModules {

    object ModuleDefinition : (Module) -> Unit {

        object TaskViewModelFactory : (Scope, ParametersHolder) -> CitySearchViewModel {
            override fun invoke(scope: Scope, form: ParametersHolder): CitySearchViewModel {
                // The first parameter must be the country id as a String; a missing or differently
                // typed value fails here when the factory runs.
                val (countryId: String) = form
                return CitySearchViewModel(
                    countryId = countryId,
                    locationsSearch = scope.get()
                )
            }
        }
        object ScreenViewModelFactory : (Scope, ParametersHolder) -> CityAdapter {
            override fun invoke(scope: Scope, form: ParametersHolder): CityAdapter {
                return CityAdapter()
            }
        }

        override fun invoke(module: Module) {
            // Factory scope gives each request a new view model; it is also declared as
            // CitySearchContract so lookups by the contract type resolve here.
            module.factory(qualifier = QualifierRegistry.label(), clazz = CitySearchViewModel::class, definition = TaskViewModelFactory).also { definition ->
                declareType<CitySearchContract>(definition = definition)
            }
            // Each request gets a new CityAdapter with no dependencies taken from the scope.
            module.factory(qualifier = QualifierRegistry.label(), clazz = CityAdapter::class, definition = ScreenViewModelFactory)

        }

    }

    /**
     * Built once when KoinModules is first used, applying ModuleDefinition's registrations.
     */
    val module = createModule(
        definition = ModuleDefinition
    )
}
