/*
 * Builds and drives a playlist video player for a PlayerView. Construction creates the ExoPlayer,
 * binds it to the view, and exposes it through an AudioFocusPlayer given music/media audio
 * attributes and the system AudioManager. Callers run buildMediaSource, which stores the
 * concatenated playlist, then start, which loads it and restores window, position and
 * play-when-ready from the shared PlayerState. After that, pause, play and release act on the same
 * player.
 */
package app.player.audio

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import androidx.media.AudioAttributesCompat
import com.google.android.exoplayer2.ui.PlayerView
import com.bravatec.android.lib.media.classes.VideoUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import timber.log.Timber

class VideoSliderPlayer(
    val context: Context,
    val playerState: PlayerState,
    val playerView: PlayerView,
    listener: Player.Listener?,
){

    /**
     * This is the wrapper, so listeners and playback commands go through it, while the view is
     * bound directly to the inner ExoPlayer.
     */
    val player: ExoPlayer

    init {
        val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val attrs: AudioAttributesCompat = AudioAttributesCompat.Builder()
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .build()

        val exoPlayer = SimpleExoPlayer.Builder(context)
            .setTrackSelector(DefaultTrackSelector(context))
            .setSeekForwardIncrementMs(10_000)
            .setSeekBackIncrementMs(10_000)
            .build()
        playerView.player = exoPlayer

        player = AudioFocusPlayer(attrs, manager, exoPlayer)
        // A caller listener is registered at construction; the two logging listeners are added on
        // start, once each however often start is called.
        listener?.let { player.addListener(it) }
        Timber.tag("VideoSliderFragment").d("SimpleExoPlayer created")

    }

    /**
     * Creates one source per URI in list order, so three URIs give windows 0 to 2 for
     * playerState.window to index. The result is also stored for start, and calling this again
     * only takes effect on the next start.
     */
    fun buildMediaSource(uriList: List<Uri>): MediaSource {
        val mediaList = ArrayList<MediaSource>()
        uriList.forEach {
            mediaList.add(VideoUtils.buildMediaSource(it, context))
        }
        mediaSource = ConcatenatingMediaSource(*mediaList.toTypedArray())
        return mediaSource
    }

    lateinit var mediaSource: MediaSource

    /**
     * Must follow buildMediaSource, or reading the lateinit mediaSource throws. The seek comes
     * after prepare and uses the saved window and position.
     */
    fun start() {
        player.setMediaSource(mediaSource)
        player.prepare()
        player.playWhenReady = playerState.whenReady
        player.seekTo(playerState.window, playerState.position)
        addListeners(player)
        Timber.tag("VideoSliderFragment").d("SimpleExoPlayer is started")
    }

    fun pause() {
        player.playWhenReady = false
    }

    fun play() {
        player.playWhenReady = true
    }

    /**
     * A released ExoPlayer can't be prepared again, so playing after this needs a new
     * VideoSliderPlayer.
     */
    fun release() {
        player.release()
        Timber.tag("VideoSliderFragment").d("SimpleExoPlayer is released")
    }

    private val playbackStateLogger = PlaybackStateLogger()
    private val playerDebugLogger = PlayerDebugLogger()

    private fun addListeners(exoPlayer: ExoPlayer) {
        exoPlayer.removeListener(playbackStateLogger)
        exoPlayer.removeListener(playerDebugLogger)
        exoPlayer.addListener(playbackStateLogger)
        exoPlayer.addListener(playerDebugLogger)
    }

    class PlayerDebugLogger() : Player.Listener {
        @Suppress("DEPRECATION")
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Timber.tag("VideoSliderFragment").d("playerStateChanged: %s, %s", stateName(playbackState), playWhenReady)
        }

        /**
         * Codes 1 to 4 match Player's IDLE, BUFFERING, READY and ENDED constants; any other value
         * gives "?".
         */
        fun stateName(state: Int): String = when (state) {
            1 -> "STATE_IDLE"
            2 -> "STATE_BUFFERING"
            3 -> "STATE_READY"
            4 -> "STATE_ENDED"
            else -> "?"
        }

        override fun onPlayerError(error: PlaybackException) {
            Timber.tag("VideoSliderFragment").e(error, "playerError")
        }
    }

    class PlaybackStateLogger() : Player.Listener {

        /**
         * Logs only READY, split by playWhenReady into started or paused, and ENDED; IDLE and
         * BUFFERING produce no log.
         */
        @Suppress("DEPRECATION")
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                3 -> if (playWhenReady) {
                    Timber.tag("VideoSliderFragment").d("playback started")
                } else if (!playWhenReady) {
                    Timber.tag("VideoSliderFragment").d("playback paused")
                }
                4 -> Timber.tag("VideoSliderFragment").d("playback ended")
            }
        }
    }
}
