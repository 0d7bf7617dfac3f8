/*
 * Holds where playback resumes: playlist window, millisecond position and auto-play flag.
 */
package app.player.audio

data class PlayerState(
    var window: Int = 0,
    var position: Long = 0,
    var whenReady: Boolean = true
)
