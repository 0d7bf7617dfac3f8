/*
 * Adapts a Kotlin function to a LiveData Observer, and passes each emitted value, null included,
 * to that function.
 */
package app.pager

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: Function1<T?, Unit>) :
    Observer<T?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters are equal when both wrap the same function, so a new wrapper around that
     * function counts as the same observer; hashCode follows the delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean {

        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(data: T?) {
        function.invoke(data)
    }
}
