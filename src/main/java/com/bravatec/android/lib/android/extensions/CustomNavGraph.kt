package com.bravatec.android.lib.android.extensions

/**
 * Whether a fragment of a custom navigation graph is on screen.
 */
enum class CustomNavGraphState {
    SHOWN,
    HIDDEN
}

/**
 * A fragment of a custom navigation graph, told when its tab shows or hides it.
 */
interface CustomNavGraphItem {
    fun onShow()
    fun onHide()
}
