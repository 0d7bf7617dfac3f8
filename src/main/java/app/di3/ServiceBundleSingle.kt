/*
 * Koin definition that builds a FiltersCitiesRepository from the AppConfig and FiltersCitiesMapper
 * it resolves from the scope.
 */
package app.di3

import filters.FiltersCitiesMapper
import filters.FiltersCitiesRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vendorsapi.AppConfig

class ServiceBundleSingle : Lambda<FiltersCitiesRepository>(2), Function2<Scope, ParametersHolder, FiltersCitiesRepository> {

    override fun invoke(scope: Scope, params: ParametersHolder): FiltersCitiesRepository {
        // Unlike CoreRepositorySingle, the mapper is resolved rather than constructed, so a
        // FiltersCitiesMapper must be registered in the scope or this call fails.
        return FiltersCitiesRepository(
            scope.get<AppConfig>(), scope.get<FiltersCitiesMapper>()
        )
    }

    companion object {
        val instance = ServiceBundleSingle()
    }
}
