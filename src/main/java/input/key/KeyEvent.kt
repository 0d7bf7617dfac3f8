/*
 * Extension properties on ComposeKeyEvent that read the wrapped Android KeyEvent, turning its key
 * code into a Key and its action into a KeyEventType.
 */
package input.key

val ComposeKeyEvent.key: Key
    inline get() = Key(nativeKeyEvent.keyCode)

val ComposeKeyEvent.utf16CodePoint: Int
    inline get() = nativeKeyEvent.unicodeChar

val ComposeKeyEvent.type: KeyEventType
    /**
     * Any action other than down or up, such as ACTION_MULTIPLE, maps to Unknown.
     */
    inline get() = when (nativeKeyEvent.action) {
        android.view.KeyEvent.ACTION_DOWN -> KeyEventType.KeyDown
        android.view.KeyEvent.ACTION_UP -> KeyEventType.KeyUp
        else -> KeyEventType.Unknown
    }

val ComposeKeyEvent.isCtrlPressed: Boolean
    inline get() = nativeKeyEvent.isCtrlPressed

val ComposeKeyEvent.isAltPressed: Boolean
    inline get() = nativeKeyEvent.isAltPressed

val ComposeKeyEvent.isShiftPressed: Boolean
    inline get() = nativeKeyEvent.isShiftPressed
