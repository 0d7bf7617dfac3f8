/*
 * Koin factory that creates a BudgetApi through the held HttpClient and wraps it in a new
 * BudgetRepositoryImpl on each call.
 */
package app.di3

import app.budget.BudgetRepositoryImpl
import app.toolsapi.BudgetApi
import com.bravatec.android.lib.http_client.client.HttpClient
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import kotlin.Lazy
import org.koin.core.scope.Scope

class ApiFactoryEight(private val client: HttpClient, private val baseUrl: Lazy<String>) :
    Lambda<BudgetRepositoryImpl>(2), Function2<Scope, ParametersHolder, BudgetRepositoryImpl> {

    override fun invoke(scope: Scope, params: ParametersHolder): BudgetRepositoryImpl {
        // The lazy base URL is computed on the first invoke, not at construction, and later calls
        // reuse that cached value.
        return BudgetRepositoryImpl(client.create(BudgetApi::class.java, baseUrl.value));
    }
}
