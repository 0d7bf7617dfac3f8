package app.compat

import android.os.Build
import android.os.OutcomeReceiver
import androidx.annotation.RequiresApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A wrapper class for [Continuation] to attempt to resume the [coroutine][continuation]
 * only once to allow a safe implementation of [OutcomeReceiver].
 */
@RequiresApi(Build.VERSION_CODES.S)
internal class ContinuationOutcomeReceiver<R, E : Throwable>(
    private val continuation: Continuation<R>
) : AtomicBoolean(false), OutcomeReceiver<R, E> {

    override fun onResult(result: R) {
        // Only the first callback resumes, because a second resume throws. Later results or errors
        // are silently dropped.
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    /**
     * Shares the same flag as onResult, so result and error are exclusive.
     */
    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    }

    /**
     * Reports whether an outcome has already been delivered.
     */
    override fun toString(): String =
        "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
