package com.bravatec.android.lib.navigation.interfaces

/**
 * Both methods report whether the embedded WebView still has history to go back through.
 */
interface WebScreen {
    /**
     * This function must return the WebView.canGoBack() value
     */
    fun canGoBack(): Boolean

    /**
     * This function must execute the WebView.goBack() and return the canGoBack() value
     */
    fun goBack(): Boolean
}
