package app.di.koin

import app.citysearch2.CityAdapter
import app.city.search.CitySearchContract
import app.city.search.CitySearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

object KoinModules {

    /**
     * Built once when KoinModules is first used.
     */
    val module = module {
        // Each request gets a new view model; it is also declared as CitySearchContract so lookups
        // by the contract type resolve here. The first parameter must be the country id as a
        // String; a missing or differently typed value fails when the factory runs.
        viewModel { (countryId: String) ->
            CitySearchViewModel(countryId, get())
        } bind CitySearchContract::class
        // Each request gets a new CityAdapter with no dependencies taken from the scope.
        factory { CityAdapter() }
    }
}
