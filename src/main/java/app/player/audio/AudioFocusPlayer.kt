/*
 * Gates playback of a wrapped ExoPlayer on Android audio focus, while passing all other ExoPlayer
 * calls straight through to it. Asking to play first requests focus and starts the player only
 * once focus is granted. Asking to stop pauses the player and gives focus back. Focus changes from
 * the system arrive at one listener, which pauses, ducks or resumes the inner player and uses
 * resumeOnFocusGain to remember whether playback should restart.
 */
package app.player.audio

import android.annotation.TargetApi
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.AUDIOFOCUS_GAIN
import android.media.AudioManager.AUDIOFOCUS_LOSS
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
import android.os.Build
import androidx.media.AudioAttributesCompat
import app.logging.AppLogger
import com.google.android.exoplayer2.ExoPlayer

/**
 * Wraps an ExoPlayer, delegating ExoPlayer to it, and ties play state to audio focus.
 */
internal class AudioFocusPlayer(
    private val audioAttributes: AudioAttributesCompat,
    private val audioManager: AudioManager,
    private val player: ExoPlayer
) : ExoPlayer by player {

    /**
     * Set to true when focus is granted and to the prior play state on a transient loss. The GAIN
     * branch reads it to decide whether to resume, then clears it.
     */
    var resumeOnFocusGain: Boolean = false
    private val normalVolume: Float = 1.0f
    private val duckVolume: Float = 0.2f

    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { onAudioFocusChange(it) }

    /**
     * Lazy, so one AudioFocusRequest instance is built only on API 26+ paths and is shared by both
     * request and abandon.
     */
    private val focusRequestHolder = lazy { buildFocusRequest() }

    @TargetApi(26)
    private fun buildFocusRequest(): AudioFocusRequest = AudioFocusRequest.Builder(AUDIOFOCUS_GAIN).run {
        setOnAudioFocusChangeListener(focusChangeListener)
        (audioAttributes.unwrap() as? AudioAttributes)?.let {
            setAudioAttributes(it)
        }
        build()
    }

    @TargetApi(26)
    private fun getFocusRequest(): AudioFocusRequest = focusRequestHolder.value

    /**
     * Inside this class, writes go to player.playWhenReady directly, because assigning
     * this.playWhenReady would re-enter this override.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        if (playWhenReady) {
            requestAudioFocus()
        } else {
            abandonFocus()
        }
    }

    private fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AUDIOFOCUS_LOSS -> abandonFocus()
            AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Keeps the play state from before the pause, e.g. true while playing, so a later
                // GAIN resumes only if playback had been on.
                resumeOnFocusGain = player.playWhenReady.also {
                    player.playWhenReady = false
                }
            }
            AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                if (player.playWhenReady) {
                    player.volume = duckVolume
                }
            }
            AUDIOFOCUS_GAIN -> {
                if (resumeOnFocusGain || player.playWhenReady) {
                    player.playWhenReady = true
                    player.volume = normalVolume
                }
                resumeOnFocusGain = false
            }
        }
    }

    private fun abandonFocus() {
        player.playWhenReady = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            abandonFocusRequest()
        } else {
            audioManager.abandonAudioFocus(focusChangeListener)
        }
    }

    @TargetApi(26)
    private fun abandonFocusRequest() = audioManager.abandonAudioFocusRequest(getFocusRequest())

    private fun requestAudioFocus() {
        val result = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> requestAudioFocusApi26()
            else -> audioManager.requestAudioFocus(
                focusChangeListener,
                audioAttributes.legacyStreamType,
                AUDIOFOCUS_GAIN
            )
        }
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            resumeOnFocusGain = true
            // Runs the GAIN branch directly: with the flag just set to true, it starts playback at
            // normal volume and then clears the flag.
            focusChangeListener.onAudioFocusChange(AUDIOFOCUS_GAIN)
        } else {
            AppLogger.tag("VideoSliderFragment").warn(
                "Playback not started: Audio focus request denied"
            )
        }
    }

    @TargetApi(26)
    private fun requestAudioFocusApi26() = audioManager.requestAudioFocus(getFocusRequest())
}
