package guestlist.presentation.dialog

import parameters.ParametersHolder
import parameters.parametersOf

/**
 * Supplies a single zero parameter to the injected definition.
 */
private object DefaultZeroCounterProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(0)
}
