/*
 * Keeps a web view's height in step with the keyboard. At construction and on each layout change
 * of ResourceProvider.rootView, it reads the keyboard height and subtracts a dimension offset when
 * the HeightManager enables it. It then passes the result to the manager. detach removes the
 * listener and drops the manager.
 */
package net.wellavik.launcher.utils

import android.view.View
import app.util.input.KeyboardHelper
import resources.DimenRes

class WebViewHeightAdjuster(
    private var webHeightManager: HeightManager?,
    private val keyboardUtils: KeyboardHelper
) {
    private var layoutListener: View.OnLayoutChangeListener? = null

    init {
        updateWebHeight()
        layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateWebHeight()
        }
        ResourceProvider.rootView?.addOnLayoutChangeListener(layoutListener)
    }

    fun updateWebHeight() {
        val resourceProvider = ResourceProvider
        var height: Int = keyboardUtils.getKeyboardHeight(resourceProvider.rootView)
        if (webHeightManager?.isOffsetEnabled() == true) {
            // For example, a keyboard of 800 px with a 48 px offset gives 752.
            height -= resourceProvider.rootView?.context?.resources?.getDimension(DimenRes.keyboardOffset)!!.toInt()
        }
        webHeightManager?.applyHeight(height)
    }

    fun detach() {
        ResourceProvider.rootView?.removeOnLayoutChangeListener(layoutListener)
        webHeightManager = null
        layoutListener = null
    }

    interface HeightManager {
        fun isOffsetEnabled(): Boolean
        fun applyHeight(height: Int)
    }
}
