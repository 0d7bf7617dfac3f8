/*
 * Adapts a plain Kotlin function into a LiveData Observer. Equality and hash code follow the
 * wrapped function, so two adapters around the same function count as the same observer.
 */
package guestlist.dialogs

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter<T>(val function: (value: T) -> Unit) : Observer<T>, FunctionAdapter {

    override val functionDelegate: Function<*> = function

    override fun onChanged(value: T) {
        return function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter is equal when its delegate matches.
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
