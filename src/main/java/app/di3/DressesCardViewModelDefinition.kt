package app.di3

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import dresses.DressRepository
import app.dresses2.DressesCardViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// DressRepository + AnalyticsUtils -> DressesCardViewModelImpl
object DressesCardViewModelDefinition : Function2<Scope, ParametersHolder, DressesCardViewModelImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DressesCardViewModelImpl {
        // Requests the DressRepository interface, so the bound implementation is injected;
        // analytics also comes from the scope. Parameters are ignored.
        val repository = p1.get<DressRepository>()
        val analytics = p1.get<AnalyticsUtils>()
        return DressesCardViewModelImpl(repository, analytics)
    }
}
