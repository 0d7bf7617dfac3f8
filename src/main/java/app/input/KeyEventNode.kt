/*
 * Adapts two optional lambdas to KeyEventHandler: the pre-phase call goes to onPreEventCallback
 * and the main phase to onEventCallback, each returning whether the event was consumed.
 */
package app.input

import androidx.compose.ui.Modifier

/**
 * Both callbacks are var, so they can be swapped on an existing node without creating a new one.
 */
class KeyEventNode(
    var onEventCallback: ((RotaryScrollEvent) -> Boolean)?,
    var onPreEventCallback: ((RotaryScrollEvent) -> Boolean)?
) : Modifier.Node(),
    KeyEventHandler {

    // Without a callback the event is reported as not consumed.
    override fun onPreKeyEvent(rotaryScrollEvent: RotaryScrollEvent): Boolean =
        onPreEventCallback?.let { it(rotaryScrollEvent) } ?: false

    override fun onKeyEvent(rotaryScrollEvent: RotaryScrollEvent): Boolean =
        onEventCallback?.let { it(rotaryScrollEvent) } ?: false
}
