/*
 * Returns a new Koin parameter holder whose only value is true.
 */
package guestlist.presentation.dialog

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

private object DefaultEmptyStateProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(true)
}
