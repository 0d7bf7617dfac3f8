/*
 * Builds a Koin module with one shared tracking repository and a new SendTrackingsUseCase for each
 * injection.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import tracking.SendTrackingsUseCase
import app.tracking.TrackingSender

fun createModule(
    rootUrl: String,
    isInternetAvailable: () -> Boolean,
): Module {

    return module {
        // UseCaseFactory resolves the repository by the TrackingSender type, which this binding
        // provides.
        single(definition = ApiServiceDefinition(rootUrl, isInternetAvailable)) bind TrackingSender::class

        factory(definition = UseCaseFactory) bind SendTrackingsUseCase::class
    }
}
