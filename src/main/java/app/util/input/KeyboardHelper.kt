/*
 * Contract for detecting and measuring the soft keyboard, switching the window's soft input mode,
 * and hiding the keyboard on touch.
 */
package app.util.input

import android.app.Activity
import android.view.View

interface KeyboardHelper {
    fun isKeyboardOpen(root: View?): Boolean
    fun toggleAdjustMode(activity: Activity)
    fun setAdjustPan(activity: Activity)
    fun setAdjustResize(activity: Activity)
    fun getKeyboardHeight(root: View?): Int
    fun attachHideOnTouch(activity: Activity, view: View)
}
