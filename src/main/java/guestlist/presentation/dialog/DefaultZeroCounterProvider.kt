/*
 * Returns a new Koin parameter holder whose only value is the integer 0.
 */
package guestlist.presentation.dialog

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

private object DefaultZeroCounterProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(0)
}
