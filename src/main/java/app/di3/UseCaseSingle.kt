/*
 * Koin definition that wraps the scope's DealsApi in a new AnalyticsService.
 */
package app.di3

import app.toolsapi.DealsApi
import kotlin.jvm.internal.Lambda
import deals2.AnalyticsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UseCaseSingle : Lambda<AnalyticsService>(2), Function2<Scope, ParametersHolder, AnalyticsService> {

    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsService {
        // Resolution fails if no DealsApi is registered. ApiFactoryThree in this package creates
        // that type.
        return AnalyticsService(scope.get<DealsApi>())
    }

    companion object {
        val instance = UseCaseSingle()
    }
}
