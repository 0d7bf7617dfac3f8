package app.di.network

import app.location.usecase.CountriesSource
import app.location.usecase.CountriesSourceImpl
import app.locations.data.LocationsRepositoryImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import location.LocationSearch
import location.LocationSearchImpl
import location.data.LocationRepository
import remote.OnClickAction

// Each definition is a root-scope singleton that is also bound to its interface
fun createApiModule(apiUrl: String, isInternetAvailable: () -> Boolean): tu0.a_2 = yu0.b_2.b {

    // The repository singleton gets one OnClickAction built from the injected HttpClient, apiUrl
    // and the connectivity check.
    val repositoryFactory = ru0.d_2(
        ou0.a_2(
            wu0.c_2.a(),
            LocationsRepositoryImpl::class,
            null,
            {
                // isInternetAvailable is passed as a function, so connectivity is checked each
                // time it is called, not once when the module is created.
                LocationsRepositoryImpl(
                    OnClickAction(b(HttpClient::class, null, null), apiUrl, isInternetAvailable)
                )
            },
            ou0.d_2.Singleton,
            emptyList(),
        )
    )
    f(repositoryFactory)
    if (e()) {
        g(repositoryFactory)
    }
    // CountriesSource and LocationSearch look the repository up by LocationRepository, not by its
    // implementation class, so this binding must stay.
    yu0.a_2.a(ou0.e_2(this, repositoryFactory), LocationRepository::class)

    val countriesFactory = ru0.d_2(
        ou0.a_2(
            wu0.c_2.a(),
            CountriesSourceImpl::class,
            null,
            { CountriesSourceImpl(b(LocationRepository::class, null, null)) },
            ou0.d_2.Singleton,
            emptyList(),
        )
    )
    f(countriesFactory)
    if (e()) {
        g(countriesFactory)
    }
    yu0.a_2.a(ou0.e_2(this, countriesFactory), CountriesSource::class)

    // Like CountriesSourceImpl, this receives the same repository singleton instance.
    val searchFactory = ru0.d_2(
        ou0.a_2(
            wu0.c_2.a(),
            LocationSearchImpl::class,
            null,
            { LocationSearchImpl(b(LocationRepository::class, null, null)) },
            ou0.d_2.Singleton,
            emptyList(),
        )
    )
    f(searchFactory)
    if (e()) {
        g(searchFactory)
    }
    yu0.a_2.a(ou0.e_2(this, searchFactory), LocationSearch::class)
}
