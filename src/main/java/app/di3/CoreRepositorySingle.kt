/*
 * Koin definition that builds a VendorsByNameRepository from the scope's AppConfig and a
 * VendorsByNameMapper.
 */
package app.di3

import filters.VendorsByNameMapper
import filters.VendorsByNameRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vendorsapi.AppConfig

class CoreRepositorySingle : Lambda<VendorsByNameRepository>(2), Function2<Scope, ParametersHolder, VendorsByNameRepository> {

    override fun invoke(scope: Scope, params: ParametersHolder): VendorsByNameRepository {
        // The mapper is constructed inline, so only AppConfig has to be registered in the scope
        // for this call to succeed.
        return VendorsByNameRepository(
            scope.get<AppConfig>(), VendorsByNameMapper()
        )
    }

    companion object {
        val instance = CoreRepositorySingle()
    }
}
