package flipper.di

import android.content.Context
import app.di.definition.BeanDefinition
import app.di.definition.InstanceKind
import definition.ModuleDefinition
import dsl.createModule
import dsl.declareType
import experiment.ExperimentError
import flipper.FlipperManager
import flipper.FlipperManagerImpl
import network.http.HttpHeader2
import network.http.RetrofitServiceFactory
import network.http.ServiceFactory
import instance.SingleInstanceFactory
import app.flipper.local.ExperimentDao
import app.flipper.local.ExperimentDataSource
import app.flipper.local.LocalExperimentDataSource
import net.wellavik.libs.lib_flipper.datasources.local.FlipperDatabase
import registry.QualifierRegistry
import flipper.remote.datasource.FlipperRemoteDataSource
import flipper.remote.datasource.RemoteFlipperDataSourceImpl
import room.Room

/**
 * Builds the experiment module; all beans are root-qualified singletons, each created at most once
 * per module.
 */
fun createFlipperModule(
    enableLogging: Boolean,
    apiKey: String,
    sessionBucketingIdProvider: () -> String,
    userBucketingIdProvider: () -> String,
    trackInAnalytics: (String) -> Unit,
    trackInNativeError: (ExperimentError) -> Unit,
    trackInNativeOk: (String, Map<String, kotlin.io.Serializable?>) -> Unit,
) = createModule {

    // The HTTP factory is built once, so the API key and logging flag are fixed at first use.
    val headersDefinition =
        BeanDefinition(
            QualifierRegistry.rootQualifier(),
            RetrofitServiceFactory::class,
            null,
            {
                RetrofitServiceFactory().apply {
                    this.enableLogging = enableLogging
                    // Every request made through this factory carries the API key header.
                    this.addHeader(HttpHeader2(
                        "x-api-key",
                        apiKey
                    ))
                    // Pins the API version so responses keep the v1 shape.
                    this.addHeader(
                        HttpHeader2(
                            "accept-version",
                            "v1"
                        )
                    )
                }
            },
            InstanceKind.Singleton,
            emptyList()
        )
    val headersFactory = SingleInstanceFactory(headersDefinition)
    factory(headersFactory)
    if (isCreatedAtStart()) {
        prepareForCreationAtStart(headersFactory)
    }
    // Bound as ServiceFactory, which is the type the remote data source looks up below.
    declareType(ModuleDefinition(this, headersFactory), ServiceFactory::class)

    val apiClientDefinition =
        BeanDefinition(
            QualifierRegistry.rootQualifier(),
            RemoteFlipperDataSourceImpl::class,
            null,
            {

                // The lookup type must match the declareType above, or resolution fails.
                val httpClient =
                    get(ServiceFactory::class, null, null) as ServiceFactory

                // Production endpoint unless logging is enabled
                val baseUrl = if (!enableLogging) {
                    "https://api.experimentation.example/"
                } else {
                    "https://qa-api.experimentation.example/"
                }

                // The bucketing providers are functions so ids are read on each call, not captured
                // at module creation.
                RemoteFlipperDataSourceImpl(
                    httpClient,
                    baseUrl,
                    sessionBucketingIdProvider,
                    userBucketingIdProvider,
                    trackInAnalytics,
                    trackInNativeError,
                    trackInNativeOk
                )
            },
            InstanceKind.Singleton,
            emptyList()
        )
    val apiClientFactory = SingleInstanceFactory(apiClientDefinition)
    factory(apiClientFactory)
    if (isCreatedAtStart()) {
        prepareForCreationAtStart(apiClientFactory)
    }
    // Bound under the interface, which is what FlipperManagerImpl requests.
    declareType(ModuleDefinition(this, apiClientFactory), FlipperRemoteDataSource::class)

    val databaseDefinition =
        BeanDefinition(
            QualifierRegistry.rootQualifier(),
            FlipperDatabase::class,
            null,
            {
                // Context must already be registered by another module, or creation fails here.
                Room.databaseBuilder(
                    get(Context::class, null, null) as Context,
                    FlipperDatabase::class.java,
                    "flipper-db"
                ).build()
            },
            InstanceKind.Singleton,
            emptyList()
        )
    val databaseFactory = SingleInstanceFactory(databaseDefinition)
    factory(databaseFactory)
    if (isCreatedAtStart()) {
        prepareForCreationAtStart(databaseFactory)
    }
    // The DAO below obtains its database through this binding, so there is one database instance.
    declareType(ModuleDefinition(this, databaseFactory), FlipperDatabase::class)

    val daoDefinition =
        BeanDefinition(
            QualifierRegistry.rootQualifier(),
            ExperimentDao::class,
            null,
            {
                (
                    get(
                        FlipperDatabase::class, null, null
                    ) as FlipperDatabase
                    ).experimentDao()
            },
            InstanceKind.Singleton,
            emptyList()
        )
    val daoFactory = SingleInstanceFactory(daoDefinition)
    factory(daoFactory)
    if (isCreatedAtStart()) {
        prepareForCreationAtStart(daoFactory)
    }
    // Bound under ExperimentDao, which the local data source requests.
    declareType(ModuleDefinition(this, daoFactory), ExperimentDao::class)

    val cacheDefinition =
        BeanDefinition(
            QualifierRegistry.rootQualifier(),
            LocalExperimentDataSource::class,
            null,
            {
                LocalExperimentDataSource(
                    get(
                        ExperimentDao::class, null, null
                    ) as ExperimentDao,
                )
            },
            InstanceKind.Singleton,
            emptyList()
        )
    val cacheFactory = SingleInstanceFactory(cacheDefinition)
    factory(cacheFactory)
    if (isCreatedAtStart()) {
        prepareForCreationAtStart(cacheFactory)
    }
    // Bound under ExperimentDataSource, the type FlipperManagerImpl requests.
    declareType(ModuleDefinition(this, cacheFactory), ExperimentDataSource::class)

    val repositoryDefinition =
        BeanDefinition(
            QualifierRegistry.rootQualifier(),
            FlipperManagerImpl::class,
            null,
            {
                // Resolving this bean creates the whole chain: HTTP factory, remote source,
                // database, DAO and local source.
                FlipperManagerImpl(
                    get(
                        FlipperRemoteDataSource::class, null, null
                    ) as FlipperRemoteDataSource,
                    get(
                        ExperimentDataSource::class, null, null
                    ) as ExperimentDataSource
                )
            },
            InstanceKind.Singleton,
            emptyList()
        )
    val repositoryFactory = SingleInstanceFactory(repositoryDefinition)
    factory(repositoryFactory)
    if (isCreatedAtStart()) {
        prepareForCreationAtStart(repositoryFactory)
    }
    // Consumers ask for FlipperManager; the implementation class is not bound by itself.
    declareType(ModuleDefinition(this, repositoryFactory), FlipperManager::class)

}
