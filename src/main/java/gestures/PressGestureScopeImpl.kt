/*
 * Lets a coroutine wait for a press to end, using a Mutex as a one-shot signal: reset() locks it,
 * and release() or cancel() records the outcome and unlocks it.
 */
package gestures

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

internal class PressGestureScopeImpl(density: Density) : PressGestureScope, Density by density {

    private var isReleased: Boolean = false
    private var isCanceled: Boolean = false
    private val signal = Mutex(false)

    override suspend fun tryAwaitRelease(): Boolean {
        if (!(isReleased || isCanceled)) {
            /* suspend until release() or cancel() unlocks the signal */
            signal.lock()
            signal.unlock()
        }
        // This is true only when the press was released, so a cancel yields false.
        return isReleased
    }

    fun release() {
        isReleased = true
        signal.unlock()
    }

    fun cancel() {
        isCanceled = true
        signal.unlock()
    }

    suspend fun reset() {
        signal.lock()
        isReleased = false
        isCanceled = false
    }
}
