/*
 * Edit text that passes a back-key release to an optional callback before the input method handles
 * the key.
 */
package net.wellavik.launcher.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import resources.R

class BackListenerEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) :
    AppCompatEditText(context, attrs, defStyleAttr) {

    var onBackPressedWhenKeyboardIsShown: (() -> Unit)? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        super.onKeyPreIme(keyCode, event)
        // Checking ACTION_UP as well as KEYCODE_BACK means one callback per back press, not one
        // for the press and another for the release.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onBackPressedWhenKeyboardIsShown?.invoke()
        }
        // Returning false lets the back key continue to the input method, so the callback never
        // consumes it.
        return false
    }
}
