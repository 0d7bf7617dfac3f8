/*
 * A Compose modifier node that wraps each raw Android KeyEvent in a ComposeKeyEvent and passes it
 * to optional callbacks, which can be swapped at any time.
 */
package input.key

import android.view.KeyEvent
import androidx.compose.ui.Modifier

internal class KeyInputNode(
    onEvent: ((ComposeKeyEvent) -> Boolean)?,
    onPreEvent: ((ComposeKeyEvent) -> Boolean)?
) : Modifier.Node(), KeyInputModifier {
    var onEvent: ((ComposeKeyEvent) -> Boolean)? = onEvent
    var onPreEvent: ((ComposeKeyEvent) -> Boolean)? = onPreEvent

    /**
     * If no callback is set, the event is not handled and this returns false.
     */
    override fun onPreKeyEvent(event: KeyEvent) = onPreEvent?.invoke(ComposeKeyEvent(event)) ?: false
    override fun onKeyEvent(event: KeyEvent) = onEvent?.invoke(ComposeKeyEvent(event)) ?: false
}
