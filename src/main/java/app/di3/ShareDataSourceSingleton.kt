/*
 * The constructor-injected client and lazy base URL are held until Koin invokes the definition,
 * which turns them into an API instance for the data source.
 */
package app.di3

import app.sharing.ShareDataSourceImpl
import app.toolsapi.RealWeddingApi
import com.bravatec.android.lib.http_client.client.HttpClient
import kotlin.Lazy
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition giving a ShareDataSourceImpl backed by a RealWeddingApi from the shared
 * client.
 */
class ShareDataSourceSingleton(private val client: HttpClient, private val baseUrl: Lazy<String>):
    Function2<Scope, ParametersHolder, ShareDataSourceImpl> {
    /**
     * Reading baseUrl.value forces the Lazy here, so the URL only needs to be available at first
     * resolution.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ShareDataSourceImpl {
        return ShareDataSourceImpl(
            client.create(RealWeddingApi::class.java, baseUrl.value)
        )
    }
}
