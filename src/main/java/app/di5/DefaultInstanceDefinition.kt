/*
 * Creates a new TrackingTabState with its no-argument constructor on each call, using nothing from
 * the scope.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.tracking.tabs.TrackingTabState

object DefaultInstanceDefinition : (Scope, ParametersHolder) -> TrackingTabState {
    override fun invoke(scope: Scope, params: ParametersHolder) = TrackingTabState()
}
