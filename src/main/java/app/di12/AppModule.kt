/*
 * Builds a Koin module that registers the vendor, search, provider, favourites, messages and
 * consent services as singletons, each also resolvable by an interface type. The arguments of
 * createAppModule reach only the remote data source. Every other entry takes one constructor
 * dependency, which Koin resolves with get() when that singleton is first requested. Several types
 * share simple names across packages, so import aliases keep them apart.
 */
package app.di12

import vendor.categories.VendorCategoriesUseCase as CategoriesUseCase
import vendor.categories.VendorCategoriesUseCaseImpl as CategoriesUseCaseImpl
import citysearch.CitySearchUseCase
import citysearch.CitySearchUseCaseImpl
import consent.usecase.VendorConsentUseCase
import consent.usecase.VendorConsentUseCaseImpl
import favourites.FavouritesFetcher
import favourites.FavouritesFetcherImpl
import app.provider.messages.MessagesRepository
import app.provider.messages.MessagesRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import providerdata.ProviderRepositoryImpl as DefaultProviderRepository
import providerdata.ProviderRepository
import vendor2.ProviderRepositoryImpl
import vendor2.VendorRepositoryImpl
import vendor.search.VendorSearchService as VendorSearchInteractor
import vendor.search.VendorSearchUseCase as VendorSearchInteractorImpl
import vendors.VendorProviderService
import vendors.VendorSearchService
import core.search.SearchSuggestionsUseCase
import core.search.SearchSuggestionsUseCaseImpl
import app.vendor.VendorDataSource
import app.vendor.VendorDataSourceImpl
import vendor.search2.SearchVendorAddedRepository
import vendor.search2.SearchVendorAddedUseCase
import torvinor.VendorCategoriesUseCase
import torvinor.VendorCategoriesUseCaseImpl
import app.vendors.VendorRemoteDataSource
import app.vendors.VendorSearchRepository
import app.usecase.vendorsearch.VendorSearchUseCase
import app.usecase.vendorsearch.VendorSearchUseCaseImpl

/**
 * The container must also hold an HTTP client, because the remote data source resolves httpClient
 * with get() and resolution fails at first use without one.
 */
fun createAppModule(
    coreApiUrl: String,
    toolsApiUrl: String,
    vendorsApiUrl: Lazy<String>,
    isInternetAvailable: () -> Boolean,
): Module = module {

    // vendorsApiUrl stays a Lazy and isInternetAvailable stays a function, so neither is evaluated
    // while the module is built.
    single {
        VendorRemoteDataSource(
            httpClient = get(),
            coreApiUrl = coreApiUrl,
            toolsApiUrl = toolsApiUrl,
            vendorsApiUrl = vendorsApiUrl,
            isInternetAvailable = isInternetAvailable,
        )
    } bind VendorSearchRepository::class

    // bind adds a second type key, so the one instance is returned for both ProviderRepositoryImpl
    // and VendorProviderService.
    single { ProviderRepositoryImpl(get()) } bind VendorProviderService::class

    single { VendorRepositoryImpl(get()) } bind VendorSearchService::class

    single { VendorCategoriesUseCaseImpl(get()) } bind VendorCategoriesUseCase::class

    single { SearchVendorAddedUseCase(get()) } bind SearchVendorAddedRepository::class

    // These aliases name VendorSearchService and VendorSearchUseCase from vendor.search, not the
    // same-named types from vendors or app.usecase.vendorsearch.
    single { VendorSearchInteractorImpl(get()) } bind VendorSearchInteractor::class

    // These aliased types come from vendor.categories and are separate keys from the torvinor
    // types of the same names registered above.
    single { CategoriesUseCaseImpl(get()) } bind CategoriesUseCase::class

    single { VendorDataSourceImpl(get()) } bind VendorDataSource::class

    single { VendorSearchUseCaseImpl(get()) } bind VendorSearchUseCase::class

    single { CitySearchUseCaseImpl(get()) } bind CitySearchUseCase::class

    // DefaultProviderRepository is the providerdata implementation, a separate key from the
    // vendor2 ProviderRepositoryImpl registered earlier.
    single { DefaultProviderRepository(get()) } bind ProviderRepository::class

    single { FavouritesFetcherImpl(get()) } bind FavouritesFetcher::class

    single { MessagesRepositoryImpl(get()) } bind MessagesRepository::class

    single { SearchSuggestionsUseCaseImpl(get()) } bind SearchSuggestionsUseCase::class

    single { VendorConsentUseCaseImpl(get()) } bind VendorConsentUseCase::class
}
