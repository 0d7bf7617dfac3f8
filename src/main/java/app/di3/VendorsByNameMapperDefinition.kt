/*
 * Container factory that returns a new VendorsByNameMapper on every call, taking nothing from the
 * scope or parameters.
 */
package app.di3

import filters.VendorsByNameMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// -> VendorsByNameMapper
object VendorsByNameMapperDefinition : Function2<Scope, ParametersHolder, VendorsByNameMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): VendorsByNameMapper {
        return VendorsByNameMapper()
    }
}
