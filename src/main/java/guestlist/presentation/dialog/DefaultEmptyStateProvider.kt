package guestlist.presentation.dialog

import parameters.ParametersHolder
import parameters.parametersOf

/**
 * Supplies a single true parameter to the injected definition.
 */
private object DefaultEmptyStateProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(true)
}
