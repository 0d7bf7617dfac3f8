/*
 * Builds a Koin module of three singletons: an HTTP action service, a remote action repository and
 * a handler, each exposed through an interface binding.
 */
package app.di16

import tools.links.HttpActionService
import tools.links.RemoteActionDataSource
import app.actions.ActionRepository
import app.actions.ActionHandler
import app.actions.RepositoryActionHandler
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import app.actions3.RemoteActionRepository

fun createToolsModule(
    toolsApiUrl: String,
    isInternetAvailable: () -> Boolean,
): Module =
    module {
        single {
            // The URL and connectivity check come from this function's parameters; the first
            // argument is resolved from the container when the singleton is first created.
            HttpActionService(
                get(),
                toolsApiUrl,
                isInternetAvailable,
            )
        }.bind<RemoteActionDataSource>()
        single {
            RemoteActionRepository(get())
        }.bind<ActionRepository>()
        single {
            RepositoryActionHandler(get())
        }.bind<ActionHandler>()
    }
