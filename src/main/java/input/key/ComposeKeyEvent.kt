package input.key

import android.view.KeyEvent

/**
 * A wrapper class that contains the triggered Android key event.
 *
 * @param nativeKeyEvent [KeyEvent] triggered on Android.
 */
@JvmInline
value class ComposeKeyEvent(
    /**
     * [KeyEvent] triggered on Android.
     */
    val nativeKeyEvent: KeyEvent
) {
    /**
     * Reads as KeyEvent(...) rather than ComposeKeyEvent(...), wrapping the native event's own
     * string form.
     */
    override fun toString() = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
