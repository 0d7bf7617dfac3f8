/*
 * Screen contract exposing a JS bridge holder and activity; by default toolbar toggling does
 * nothing and back navigation reports false.
 */
package app.screens

import android.app.Activity
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import webview.viewmodel.JsBridgeHolder

interface BackNavigableScreen : DeepScreen {
    val screenState: JsBridgeHolder?
    val hostActivity: Activity?
    fun setToolbarVisible(show: Boolean) {
        // Do nothing
    }

    fun canGoBack(): Boolean = false

    fun goBack(): Boolean = false
}
