/*
 * Adapts a one-argument function into a lifecycle Observer, forwarding each onChanged value to it
 * unchanged.
 */
package guestlist.presentation.dialog

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate, so two adapters
     * around one function match; hashCode follows the same delegate.
     */
    override fun equals(other: Any?): Boolean =
        (other is Observer<*>) &&
            (other is FunctionAdapter) &&
            functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
