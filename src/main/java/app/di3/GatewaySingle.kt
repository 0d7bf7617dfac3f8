package app.di3

import app.toolsapi.DealsApi
import kotlin.jvm.internal.Lambda
import services.DealsGateway
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Wraps the scope's DealsApi in a DealsGateway. Resolution fails if no DealsApi is registered.
 */
class GatewaySingle : Lambda<DealsGateway>(2), Function2<Scope, ParametersHolder, DealsGateway> {

    override fun invoke(scope: Scope, params: ParametersHolder): DealsGateway {
        return DealsGateway(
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
