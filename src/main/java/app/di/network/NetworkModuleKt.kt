package app.di.network

import app.location.usecase.CountriesSource
import app.location.usecase.CountriesSourceImpl
import app.locations.data.LocationsRepositoryImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import location.LocationSearch
import location.LocationSearchImpl
import location.data.LocationRepository
import app.locations.RemoteLocationDataSource
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

// Each definition is a root-scope singleton that is also bound to its interface
fun createApiModule(apiUrl: String, isInternetAvailable: () -> Boolean): Module = module {

    // The repository singleton gets one remote data source built from the injected HttpClient,
    // apiUrl and the connectivity check. isInternetAvailable is passed as a function, so
    // connectivity is checked each time it is called, not once when the module is created.
    // CountriesSource and LocationSearch look the repository up by LocationRepository, not by its
    // implementation class, so this binding must stay.
    single { LocationsRepositoryImpl(RemoteLocationDataSource(get<HttpClient>(), apiUrl, isInternetAvailable)) } bind LocationRepository::class

    single { CountriesSourceImpl(get<LocationRepository>()) } bind CountriesSource::class

    // Like CountriesSourceImpl, this receives the same repository singleton instance.
    single { LocationSearchImpl(get<LocationRepository>()) } bind LocationSearch::class
}
