/*
 * Lets a plain Kotlin function serve as a LiveData Observer, forwarding each emitted value to that
 * function.
 */
package homescreen

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter<ObservedType : Any?>(private val function: Function1<ObservedType, Unit>) : Observer<ObservedType>, FunctionAdapter {
    override val functionDelegate: Function<Unit>
        get() = function

    /**
     * Equality goes by the wrapped function, so two adapters around the same function compare
     * equal; hashCode below uses the same delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && 
            other is FunctionAdapter && 
            this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: ObservedType) {
        function.invoke(value)
    }
}
