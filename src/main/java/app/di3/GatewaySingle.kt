package app.di3

import app.toolsapi.DealsApi
import kotlin.jvm.internal.Lambda
import deals2.DealRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Wraps the scope's DealsApi in a DealRepositoryImpl. Resolution fails if no DealsApi is registered.
 */
class GatewaySingle : Lambda<DealRepositoryImpl>(2), Function2<Scope, ParametersHolder, DealRepositoryImpl> {

    override fun invoke(scope: Scope, params: ParametersHolder): DealRepositoryImpl {
        return DealRepositoryImpl(
            scope.get<DealsApi>()
        )
    }

    companion object {
        /**
         * One shared stateless instance of this definition.
         */
        val instance = GatewaySingle()
    }
}
