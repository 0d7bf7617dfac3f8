/*
 * Forwards each emitted value to a downstream collector by running it under one fixed coroutine
 * context through withContextUndispatched.
 */
package flow.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.CoroutineContext

internal class UndispatchedContextCollector<T>(
    downstream: FlowCollector<T>,
    emitContext: CoroutineContext
) : FlowCollector<T> {
    private val context: CoroutineContext = emitContext
    /**
     * Computed once at construction and reused for every emit, so emitting a value does not
     * recount the thread context elements.
     */
    private val threadState: Any = threadContextElements(emitContext)
    // Note: the single downstream delegate is captured once, not per emitted value
    private val emitRef: suspend (T) -> Unit = { value: T -> downstream.emit(value) }

    override suspend fun emit(value: T) {
        return withContextUndispatched(context, value, threadState, emitRef)
    }
}
