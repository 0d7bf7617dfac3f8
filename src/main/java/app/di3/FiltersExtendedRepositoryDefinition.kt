/*
 * Container factory that creates the FiltersExtendedService interface, aliased as
 * FiltersExtendedApi, through the held HTTP client and lazy base URL, then pairs it with a new
 * mapper in a FiltersExtendedRepository; scope and parameters are unused.
 */
package app.di3

import com.bravatec.android.lib.http_client.client.HttpClient
import filters.FiltersExtendedMapper
import filters.FiltersExtendedRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vendorsapi.FiltersExtendedService as FiltersExtendedApi

class FiltersExtendedRepositoryDefinition(
    private val httpClient: HttpClient,
    private val baseUrl: Lazy<String>,
) : Function2<Scope, ParametersHolder, FiltersExtendedRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FiltersExtendedRepository {
        val api = httpClient.create(FiltersExtendedApi::class.java, baseUrl.value)
        return FiltersExtendedRepository(api, FiltersExtendedMapper())
    }
}
