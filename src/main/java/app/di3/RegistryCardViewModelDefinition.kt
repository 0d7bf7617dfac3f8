package app.di3

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.registry.RegistrySource
import registrycard.RegistryCardViewModel

// RegistrySource + AnalyticsUtils -> RegistryCardViewModel
object RegistryCardViewModelDefinition : Function2<Scope, ParametersHolder, RegistryCardViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RegistryCardViewModel {
        // Resolves the source and analytics from the scope; a missing registration for either
        // throws at resolution time. Parameters are ignored.
        val source = p1.get<RegistrySource>()
        val analytics = p1.get<AnalyticsUtils>()
        return RegistryCardViewModel(source, analytics)
    }
}
