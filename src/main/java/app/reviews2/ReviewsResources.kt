package app.reviews2

import net.wellavik.launcher.R

/** The app review layer's dialog theme. */
object DeepLinkActions {
    val THEME = R.style.GPFullScreenDialogStyle
}
