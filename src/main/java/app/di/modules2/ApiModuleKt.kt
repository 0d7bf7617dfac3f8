package app.di.modules2

import android.content.Context
import app.flags3.RemoteConfig
import app.flags3.TrackingConfig
import org.koin.dsl.module

/**
 * Builds a module whose TrackingConfig is created fresh per request, so callers must supply the
 * context each time.
 */
fun createApiModule(
    prodApi: String,
    defaultValues: Lazy<RemoteConfig>,
    environment: String?
) = module {
    // The context is passed in as the first definition parameter
    factory { (context: Context) ->
        TrackingConfig(
            context,
            prodApi,
            defaultValues,
            environment
        )
    }
}
