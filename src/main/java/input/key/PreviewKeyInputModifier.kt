/*
 * A preview hook and a regular hook take raw Android key events, and each returns a Boolean.
 */
package input.key

import android.view.KeyEvent
import node.PurchaseEventLogger

internal interface PreviewKeyInputModifier : PurchaseEventLogger {
    fun onPreviewKeyEvent(event: KeyEvent): Boolean

    fun onKeyEvent(event: KeyEvent): Boolean
}
