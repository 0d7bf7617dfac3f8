/*
 * Contract through which an implementer shows or hides playback controls.
 */
package app.player.audio

interface PlaybackVisibilityListener {
    fun setControlsVisible(isVisible: Boolean)
}
