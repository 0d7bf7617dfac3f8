/*
 * Koin definition that builds the tracking repository: it resolves an HTTP client from the calling
 * scope, wraps it in a RemoteTrackingRepository with the root URL and connectivity check given at
 * construction, and returns that inside InternalTrackingRepositoryImpl.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.tracking2.InternalTrackingRepositoryImpl
import tracking2.RemoteTrackingRepository

/**
 * Builds the repository singleton on top of the remote service.
 */
internal class ApiServiceDefinition(

    private val rootUrl: String,
    private val isInternetAvailable: () -> Boolean

) : (Scope, ParametersHolder) -> InternalTrackingRepositoryImpl {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): InternalTrackingRepositoryImpl {

        val service = RemoteTrackingRepository(
            httpClient = scope.get(),
            rootUrl = rootUrl,
            isInternetAvailable = isInternetAvailable,
        )

        return InternalTrackingRepositoryImpl(service)

    }

}
