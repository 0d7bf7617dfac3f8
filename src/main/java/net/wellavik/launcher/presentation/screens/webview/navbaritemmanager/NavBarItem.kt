/*
 * Models a navigation bar entry as either text or an icon, and an icon comes from a URL or a
 * drawable, which can be null.
 */
package net.wellavik.launcher.presentation.screens.webview.navbaritemmanager

import android.graphics.drawable.Drawable

sealed class NavBarItem {
    class TextItem(val text: String) : NavBarItem()
    sealed class Icon : NavBarItem() {
        class UrlIcon(val url: String) : Icon()
        class DrawableIcon(val drawable: Drawable?) : Icon()
    }
}
