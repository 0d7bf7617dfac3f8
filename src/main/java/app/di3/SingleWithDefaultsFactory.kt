/*
 * Assembles a ProfileRouter from the scope's VendorsApi and a VendorSearchMapper constructed
 * directly, not resolved, so each invocation gets its own mapper.
 */
package app.di3

import app.toolsapi.VendorsApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import router.ProfileRouter
import q30.VendorSearchMapper

object SingleWithDefaultsFactory : Function2<Scope, ParametersHolder, ProfileRouter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileRouter {
        val api = p1.get<VendorsApi>(VendorsApi::class, null, null)
        val mapper = VendorSearchMapper()
        return ProfileRouter(api, mapper)
    }
}
