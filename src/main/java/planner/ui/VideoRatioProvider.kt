/*
 * Builds a parameter holder from the pairs 1024 to 576 and 16 to 9, in that order, on each call.
 */
package planner.ui

import app.parameter.ParametersHolder
import app.parameter.ScopeFactory

internal object VideoRatioProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ScopeFactory.parametersOf(1024 to 576, 16 to 9)
    }
}
