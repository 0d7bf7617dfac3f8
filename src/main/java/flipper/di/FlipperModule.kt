package flipper.di

import android.content.Context
import androidx.room.Room
import experiment.model.ExperimentError
import flipper.FlipperManager
import flipper.FlipperManagerImpl
import network.http.HttpHeader
import network.http.RetrofitServiceFactory
import network.http.ServiceFactory
import app.flipper.local.ExperimentDao
import app.flipper.local.ExperimentDataSource
import app.flipper.local.LocalExperimentDataSource
import net.wellavik.libs.lib_flipper.datasources.local.FlipperDatabase
import org.koin.dsl.module
import flipper.remote.datasource.FlipperRemoteDataSource
import flipper.remote.datasource.RemoteFlipperDataSourceImpl

/**
 * Builds the experiment module; all beans are singletons, each created at most once per module.
 */
fun createFlipperModule(
    enableLogging: Boolean,
    apiKey: String,
    baseUrl: String,
    sessionBucketingIdProvider: () -> String?,
    userBucketingIdProvider: () -> String?,
    trackInAnalytics: (String) -> Unit,
    trackInNativeError: (ExperimentError) -> Unit,
    trackInNativeOk: (String, Map<String, java.io.Serializable>) -> Unit,
) = module {

    // The HTTP factory is built once, so the API key and logging flag are fixed at first use.
    // Bound as ServiceFactory, which is the type the remote data source looks up below.
    single<ServiceFactory> {
        RetrofitServiceFactory().apply {
            this.loggingEnabled = enableLogging
            // Every request made through this factory carries the API key header.
            this.addHeader(HttpHeader(
                "x-api-key",
                apiKey
            ))
            // Pins the API version so responses keep the v1 shape.
            this.addHeader(
                HttpHeader(
                    "accept-version",
                    "v1"
                )
            )
        }
    }

    // Bound under the interface, which is what FlipperManagerImpl requests.
    single<FlipperRemoteDataSource> {
        // The bucketing providers are functions so ids are read on each call, not captured
        // at module creation.
        RemoteFlipperDataSourceImpl(
            get(),
            baseUrl,
            sessionBucketingIdProvider,
            userBucketingIdProvider,
            trackInAnalytics,
            trackInNativeError,
            trackInNativeOk
        )
    }

    // The DAO below obtains its database through this binding, so there is one database instance.
    single {
        // Context must already be registered by another module, or creation fails here.
        Room.databaseBuilder(
            get<Context>(),
            FlipperDatabase::class.java,
            "flipper-db"
        ).build()
    }

    // Bound under ExperimentDao, which the local data source requests.
    single<ExperimentDao> { get<FlipperDatabase>().getExperimentDao() }

    // Bound under ExperimentDataSource, the type FlipperManagerImpl requests.
    single<ExperimentDataSource> { LocalExperimentDataSource(get()) }

    // Consumers ask for FlipperManager; the implementation class is not bound by itself.
    // Resolving this bean creates the whole chain: HTTP factory, remote source, database, DAO
    // and local source.
    single<FlipperManager> { FlipperManagerImpl(get(), get()) }
}
