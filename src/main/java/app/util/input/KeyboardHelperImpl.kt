/*
 * Implements the keyboard helper with window geometry and the input method service. Keyboard
 * presence is inferred from how far the visible display frame falls short of the root view's
 * height. Both soft input mode setters record the mode they applied in adjustResize, which
 * toggleAdjustMode reads. Exceptions in these setters and in hiding are caught and their stack
 * traces printed. attachHideOnTouch walks a view tree and installs touch listeners that hide the
 * keyboard for EditText descendants.
 */
package app.util.input

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeyboardHelperImpl : KeyboardHelper {

    private var adjustResize = true

    override fun isKeyboardOpen(root: View?): Boolean {
        return root?.run {
            val r = Rect()
            getWindowVisibleDisplayFrame(r)
            val screenHeight = rootView.height
            val keypadHeight = screenHeight - r.bottom
            // The keyboard counts as open when the hidden strip exceeds 15% of the root height,
            // e.g. a 2000 px root with frame bottom 1400 leaves 600, which is more than 300.
            keypadHeight > screenHeight * 0.15
        } ?: false
    }

    override fun toggleAdjustMode(activity: Activity) {
        if (adjustResize) {
            setAdjustResize(activity)
        } else {
            setAdjustPan(activity)
        }
    }

    /**
     * The flag is updated only after setSoftInputMode returns, so a thrown failure leaves
     * adjustResize unchanged.
     */
    override fun setAdjustPan(activity: Activity) = activity.runCatching {
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        adjustResize = false
    }.getOrElse { it.printStackTrace() }

    override fun setAdjustResize(activity: Activity) = activity.runCatching {
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        adjustResize = true
    }.getOrElse { it.printStackTrace() }

    override fun getKeyboardHeight(root: View?): Int {
        return root?.run {
            val r = Rect()
            getWindowVisibleDisplayFrame(r)
            // The result is the visible frame height from top to bottom, and a null root yields 0.
            r.bottom - r.top
        } ?: 0
    }

    override fun attachHideOnTouch(activity: Activity, view: View) {
        // EditTexts get no listener, so touching them does not hide the keyboard. Returning false
        // leaves the touch event unconsumed for normal handling.
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                hideKeyboardInChildren(activity, view)
                false
            }
        }

        // Recurses so every descendant is visited, and containers receive listeners as well as
        // leaves.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                attachHideOnTouch(activity, innerView)
            }
        }
    }

    private fun hideSoftInput(context: Context, view: View) = context.runCatching {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }.getOrElse { it.printStackTrace() }

    fun hideKeyboard(activity: Activity, view: View) = hideSoftInput(activity, view)

    /**
     * Hides the keyboard once for each EditText found at any depth under view, each call using
     * that EditText's window token.
     */
    private fun hideKeyboardInChildren(activity: Activity, view: View) {
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                val innerView = view.getChildAt(index)
                hideKeyboardInChildren(activity, innerView)
                (innerView as? EditText)?.let { hideKeyboard(activity, innerView) }
            }
        }
    }
}
