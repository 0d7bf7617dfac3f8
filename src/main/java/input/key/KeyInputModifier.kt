/*
 * Two hooks take raw Android key events, one before the other, and each returns a Boolean.
 */
package input.key

import android.view.KeyEvent
import node.PurchaseEventLogger

internal interface KeyInputModifier : PurchaseEventLogger {
    fun onPreKeyEvent(event: KeyEvent): Boolean

    fun onKeyEvent(event: KeyEvent): Boolean
}
