/*
 * Koin factory that builds a SendTrackingsUseCaseImpl around the TrackingSender the scope
 * resolves.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tracking.SendTrackingsUseCaseImpl
import app.tracking.TrackingSender

/**
 * Creates a new use case for every injection.
 */
object UseCaseFactory : (Scope, ParametersHolder) -> SendTrackingsUseCaseImpl {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SendTrackingsUseCaseImpl {

        // Under createModule this is the single repository, so every use case instance shares it.
        val trackingSender = scope.get<TrackingSender>()

        return SendTrackingsUseCaseImpl(
            trackingRepository = trackingSender,
        )

    }

}
