package strings

import net.wellavik.launcher.R

/**
 * The app review layer's question: its title and subtitle.
 */
object ReviewsStrings {
    val showRatingAppTitleTextId = R.string.reviews_show_rating_app_title
    val showRatingAppSubtitleTextId = R.string.reviews_show_rating_app_subtitle
}
