/*
 * Builds a Koin module that wires session, logout and task-sync types around one shared
 * TaskSyncApi. A single Repository, built from the Android context, feeds a single Loader, which
 * is exposed as TaskSyncApi. Every other binding is a factory, so each request gets a fresh object
 * that still works through that one Loader.
 */
package app.di13

import app.loader.Loader
import app.service.ServiceI
import app.service.ServiceIImpl
import app.service2.GetFirstLoginTimestampUseCaseImpl
import app.session.SessionHolder
import app.session.SessionScoped
import app.session2.SessionAdapter
import app.session2.SessionService
import app.session3.SessionGateway
import app.session3.SessionGatewayImpl
import app.session4.ClearSessionTask
import app.session4.SessionTask
import app.session5.Command
import app.session5.LogoutCommand
import app.session6.Repository
import app.session6.RepositoryImpl
import app.tasks.api.TaskSyncApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import session.ServiceJ
import session.SessionRepositoryWrapper
import session.id.SessionIdSupplier
import session.id.SessionRepositoryIdSupplier
import session.provider.RepositorySessionIdProvider
import session.provider.GetFirstLoginTimestampUseCase
import session.provider.SessionIdProvider
import session2.ElapsedTimeProvider
import session2.SessionElapsedTimeProvider

/**
 * The lambda captures appVersion, and only Loader receives it.
 */
fun createAppModule(appVersion: String): Module = module {
    // androidContext() only works if Koin was started with an Android context.
    single { RepositoryImpl(androidContext()) } bind Repository::class

    // Because this is single, this Loader is the state that every factory below shares.
    single { Loader(appVersion, get<Repository>()) } bind TaskSyncApi::class

    // A factory builds a new object on each request, and each one below receives the same
    // singleton Loader through get<TaskSyncApi>().
    factory { LogoutCommand(get<TaskSyncApi>()) } bind Command::class

    factory { RepositorySessionIdProvider(get<TaskSyncApi>()) } bind SessionIdProvider::class

    factory { ServiceIImpl(get<TaskSyncApi>()) } bind ServiceI::class

    factory { SessionRepositoryWrapper(get<TaskSyncApi>()) } bind ServiceJ::class

    factory { SessionRepositoryIdSupplier(get<TaskSyncApi>()) } bind SessionIdSupplier::class

    factory { GetFirstLoginTimestampUseCaseImpl(get<TaskSyncApi>()) } bind GetFirstLoginTimestampUseCase::class

    factory { SessionElapsedTimeProvider(get<TaskSyncApi>()) } bind ElapsedTimeProvider::class

    factory { SessionHolder(get<TaskSyncApi>()) } bind SessionScoped::class

    factory { SessionAdapter(get<TaskSyncApi>()) } bind SessionService::class

    factory { SessionGatewayImpl(get<TaskSyncApi>()) } bind SessionGateway::class

    factory { ClearSessionTask(get<TaskSyncApi>()) } bind SessionTask::class
}
