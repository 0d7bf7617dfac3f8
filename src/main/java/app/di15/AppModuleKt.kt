package app.di15

import app.concierge.ConciergeStatusUseCase as ConciergeApi
import app.concierge.ConciergeStatusUseCaseImpl as ConciergeApiImpl
import app.deals2.DealsFetcher
import app.deals2.DealsFetcherImpl
import app.deals3.DealsRemoteDataSource
import app.deals3.RemoteDealRepository as DealsRemoteDataSourceImpl
import app.dealsrepository.DealsRepository
import org.koin.core.module.Module
import org.koin.dsl.bind as declareType
import org.koin.dsl.module as createModule
import deals.DealsRepositoryImpl
import deals.usecase.DealsUseCase
import deals.usecase.DealsUseCaseImpl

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

    factory { DealsUseCaseImpl(get()) } declareType DealsUseCase::class

    factory { ConciergeApiImpl(get()) } declareType ConciergeApi::class

    single { DealsRepositoryImpl(get()) } declareType DealsRepository::class

    // The URL and connectivity check are captured from the builder arguments, so every lookup of
    // this data source sees the same values.
    single { DealsRemoteDataSourceImpl(get(), apiUrl, isInternetAvailable) } declareType DealsRemoteDataSource::class
}
