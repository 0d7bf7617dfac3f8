/*
 * Converts a deferred into a d_2 future: c_2.a passes a completer to the lambda, and
 * attachCompleter registers a handler through W that settles that completer from the throwable it
 * receives.
 */
package app.future

import et.s0_2
import java.util.concurrent.CancellationException
import lh.d_2
import y3.c_2

fun <T> s0_2<T>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture"): d_2<T> =
    c_2.a { attachCompleter(this, tag, it) }

// Forwards the deferred's result, cancellation or failure to the completer.
private fun <T> attachCompleter(deferred: s0_2<T>, tag: Any?, completer: c_2.a_2<T>): Any? {
    deferred.W { exception: Throwable? ->
        when (exception) {
            // A null throwable counts as success; only in this case is deferred.s() read.
            null -> completer.b(deferred.s())
            is CancellationException -> completer.c()
            else -> completer.e(exception)
        }
    }
    return tag
}
