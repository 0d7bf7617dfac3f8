/*
 * Default player behaviour for views hosting a VideoSliderPlayer. initPlayer builds the controller
 * from the implementer's config and registers this view as its listener. Every other method goes
 * through getPlayerControllerOrNull, so it does nothing before initPlayer or while no controller
 * is stored.
 */
package gallery

import android.content.Context
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.ui.PlayerView
import com.bravatec.android.lib.android.extensions.visible
import com.google.android.exoplayer2.Player
import app.player.audio.PlayerState
import app.player.audio.VideoSliderPlayer

interface VideoPlayerView : Player.Listener {
    fun getPlayerConfig(): PlayerState
    fun getPlayerControllerOrNull(): VideoSliderPlayer?
    fun setPlayerController(controller: VideoSliderPlayer?)
    fun setPlayerVisible(visible: Boolean)

    fun initPlayer(
        context: Context,
        playerView: PlayerView
    ) {
        val controller = VideoSliderPlayer(
            context,
            getPlayerConfig(),
            playerView,
            this
        )
        setPlayerController(controller)
    }

    fun playVideoUrl(url: String?) {
        // Null or empty URLs are ignored; a valid one becomes a one-element Uri list.
        url
            ?.takeIf { it.isNotEmpty() }
            ?.let { videoUrl ->
                val videoUri = Uri.parse(videoUrl)
                getPlayerControllerOrNull()?.buildMediaSource(
                    listOf(videoUri)
                )
            }
    }

    fun pausePlayer() {
        getPlayerControllerOrNull()?.pause()
    }

    fun resumePlayer() {
        getPlayerControllerOrNull()?.play()
    }

    fun stopPlayer() {
        // The stored controller is released but not cleared by this method.
        getPlayerControllerOrNull()?.release()
    }

    fun showPlayer(view: View?) {
        view?.visible()
        setPlayerVisible(true)
        getPlayerControllerOrNull()?.start()
    }
}
