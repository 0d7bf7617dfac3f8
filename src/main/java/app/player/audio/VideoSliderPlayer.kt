package app.player.audio

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import androidx.media.AudioAttributesCompat
import com.google.android.exoplayer2.ui.PlayerView
import com.bravatec.android.lib.media.classes.VideoUtils
import hd.m_2
import pb.c0_2
import pb.d4_2
import pb.k3_2
import pb.o3_2
import sc.j_2
import sc.w_2
import uv0.a_2

class VideoSliderPlayer(
    val context: Context,
    val playerState: PlayerState,
    val playerView: PlayerView,
    listener: o3_2.d_2?,
){

    val player: c0_2

    init {
        val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val attrs: AudioAttributesCompat = AudioAttributesCompat.a_2()
            .b(2)
            .c(AudioAttributesCompat.USAGE_MEDIA)
            .a()

        val exoPlayer = d4_2.a_2(context)
            .d(m_2())
            .c(10_000)
            .b(10_000)
            .a()
        playerView.player = exoPlayer

        // Every later call goes through this wrapper, not exoPlayer directly, so play and pause
        // pass through the audio attributes and AudioManager.
        player = AudioFocusPlayer(attrs, manager, exoPlayer)
        // A caller listener is registered at construction; the two logging listeners are added on
        // every start, so calling start twice registers them twice.
        listener?.let { player.H(it) }
        a_2.g("VideoSliderFragment").a("SimpleExoPlayer created")

    }

    fun buildMediaSource(uriList: List<Uri>): w_2 {
        val mediaList = ArrayList<w_2>()
        uriList.forEach {
            mediaList.add(VideoUtils.buildMediaSource(it, context))
        }
        // The uris become one concatenated source, played in list order; window index N is the Nth
        // uri.
        mediaSource = j_2(*mediaList.toTypedArray())
        return mediaSource
    }

    lateinit var mediaSource: w_2

    fun start() {
        // Fails if buildMediaSource has not run first, because mediaSource is lateinit.
        player.d(mediaSource)
        player.k(playerState.whenReady)
        // Seek runs after the media source is set, so the saved window and position apply to that
        // playlist; window must be an index into the list given to buildMediaSource.
        player.w(playerState.window, playerState.position)
        addListeners(player)
        a_2.g("VideoSliderFragment").a("SimpleExoPlayer is started")
    }

    fun pause() {
        player.k(false)
    }

    fun play() {
        player.k(true)
    }

    fun release() {
        player.a()
        a_2.g("VideoSliderFragment").a("SimpleExoPlayer is released")
    }

    private fun addListeners(exoPlayer: c0_2) {
        exoPlayer.H(PlaybackStateLogger())
        exoPlayer.H(PlayerDebugLogger())
    }

    class PlayerDebugLogger() : o3_2.d_2 {
        override fun Y1(playWhenReady: Boolean, playbackState: Int) {
            a_2.g("VideoSliderFragment").a("playerStateChanged: %s, %s", stateName(playbackState), playWhenReady)
        }

        /**
         * Unknown state numbers log as "?" instead of failing.
         */
        fun stateName(state: Int): String = when (state) {
            1 -> "STATE_IDLE"
            2 -> "STATE_BUFFERING"
            3 -> "STATE_READY"
            4 -> "STATE_ENDED"
            else -> "?"
        }

        override fun N0(error: k3_2) {
            a_2.g("VideoSliderFragment").f(error, "playerError")
        }
    }

    class PlaybackStateLogger() : o3_2.d_2 {

        override fun Y1(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                // State 3 is ready: playWhenReady true means playing, false means paused.
                3 -> if (playWhenReady) {
                    a_2.g("VideoSliderFragment").a("playback started")
                } else if (!playWhenReady) {
                    a_2.g("VideoSliderFragment").a("playback paused")
                }
                4 -> a_2.g("VideoSliderFragment").a("playback ended")
            }
        }
    }
}
