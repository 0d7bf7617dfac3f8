package usersession

import android.content.Context
import com.bravatec.android.lib.android.extensions.isSmallScreen

/**
 * The device traits the home cards pick their images and widths by.
 */
class UserSessionSource {
    companion object builder {
        /**
         * xhdpi (320 dpi) and above take the cards' retina images.
         */
        fun retina(context: Context): Boolean = !context.isSmallScreen()

        /**
         * A screen at least 600dp wide, where a card takes a smaller share of the width.
         */
        fun wideDensityScreen(context: Context): Boolean = context.resources.configuration.screenWidthDp >= 600
    }
}
