/*
 * Wraps the VendorsApi resolved from the Koin scope in a new VendorDataSourceImpl on every call;
 * the ParametersHolder argument goes unused.
 */
package app.di3

import app.toolsapi.VendorsApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vendor3.VendorDataSourceImpl

internal object SingleWrapperFactory : Function2<Scope, ParametersHolder, VendorDataSourceImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): VendorDataSourceImpl {
        val vendorsApi = p1.get<VendorsApi>(VendorsApi::class, null, null)
        return VendorDataSourceImpl(vendorsApi)
    }
}
