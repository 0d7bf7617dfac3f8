/*
 * Builds a VendorTeamViewModelImpl for Koin by resolving a VendorDataSource and AnalyticsUtils
 * from the given scope with no qualifier or parameters; the ParametersHolder argument is ignored,
 * so every call uses scope-provided instances.
 */
package app.di3

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import lanvovel.VendorTeamViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vendor3.VendorDataSource

internal object AnalyticsViewModelFactory : Function2<Scope, ParametersHolder, VendorTeamViewModelImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): VendorTeamViewModelImpl {
        val vendorDataSource = p1.get<VendorDataSource>(VendorDataSource::class, null, null)
        val analyticsUtils = p1.get<AnalyticsUtils>(AnalyticsUtils::class, null, null)
        return VendorTeamViewModelImpl(vendorDataSource, analyticsUtils)
    }
}
