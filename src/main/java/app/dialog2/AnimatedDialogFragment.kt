/*
 * Makes a dialog fragment use the shared dialog theme, set in onCreate, and picks its window
 * animation in onStart from the constructor flag.
 */
package app.dialog2

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.res2.StyleIds

/** Dialog fragment that applies the dialog style and its window animations. */
abstract class AnimatedDialogFragment(
    val enableVerticalAppearance: Boolean = false
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.dialogTheme)
    }

    override fun onStart() {
        super.onStart()
        // The window is reached through the dialog, so this waits until onStart; if the dialog or
        // its window is null, no animation is set.
        dialog?.window?.setWindowAnimations(
            if (enableVerticalAppearance) StyleIds.verticalDialogAnimation else StyleIds.dialogAnimation
        )
    }
}
