package app.di15

import app.conciergeapi.ConciergeApi
import app.conciergeapi.ConciergeApiImpl
import app.deals2.DealsFetcher
import app.deals2.DealsFetcherImpl
import app.dealsremote.DealsRemoteDataSource
import app.dealsremote.DealsRemoteDataSourceImpl
import app.dealsrepository.DealsRepository
import app.di.module.Module
import app.scope.createModule
import app.scope.declareType
import app.scope.factory
import app.scope.single
import deals.DealsRepositoryImpl

/**
 * Builds the module with the deals remote data source, the deals repository
 * and the classes that are built on top of the repository.
 */
fun createAppModule(
    apiUrl: String,
    isInternetAvailable: () -> Boolean
): Module = createModule {

    // Factory definitions build a new instance on each lookup, while the single definitions below
    // share one instance for the module.
    factory { DealsFetcherImpl(get()) } declareType DealsFetcher::class

    factory { ConciergeApiImpl(get()) } declareType ConciergeApi::class

    single { DealsRepositoryImpl(get()) } declareType DealsRepository::class

    // The URL and connectivity check are captured from the builder arguments, so every lookup of
    // this data source sees the same values.
    single { DealsRemoteDataSourceImpl(get(), apiUrl, isInternetAvailable) } declareType DealsRemoteDataSource::class
}
