/*
 * Supplies Koin parameters holding the single value true, built anew on each call.
 */
package guestlist.dialogs

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

object TrueStateProvider : () -> ParametersHolder {
    private fun invoke2(): ParametersHolder = parametersOf(true)

    override fun invoke() = invoke2()
}
