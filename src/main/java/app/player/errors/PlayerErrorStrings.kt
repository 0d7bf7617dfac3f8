package app.player.errors

import net.wellavik.launcher.R

/**
 * The gallery video page's playback error dialog: its message and its close button.
 */
object PlayerErrorStrings {
    val message = R.string.gallery_video_error
    val negativeButton = R.string.gallery_video_error_close
}
