/*
 * Plays one video URL in a pager page, acting as a VideoPlayerView that keeps the player config
 * and holds whatever controller is handed to setPlayerController. Two flags steer playback:
 * userVisible records whether the page is shown to the user, and playing is set through
 * setPlayerVisible. Together they decide between resuming the player and showing it with the
 * loader. Lifecycle calls drive the flags: onResume marks the page visible, onPause hides and
 * pauses it, and onDestroy stops the player. The URL is kept in a field and saved to the instance
 * state.
 */
package app.media2

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.media2.databinding.OnClickAction
import app.player.audio.PlaybackVisibilityListener
import app.player.audio.PlayerState
import app.player.audio.VideoSliderPlayer
import app.player.errors.PlayerErrorStrings
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.bravatec.android.lib.android.extensions.gone
import gallery.VideoPlayerView

internal class VideoFragment :
	Fragment(),
	VideoPlayerView {

	companion object Factory {
		fun newInstance(url: String) = VideoFragment().apply {
			// The URL is a plain field rather than an argument, so after recreation it returns
			// only from the saved state read in onActivityCreated.
			this.url = url
		}
	}

	private var binding: OnClickAction? = null
	private var url: String? = null
	private var userVisible = false
	/**
	 * playing changes only through setPlayerVisible, and isPlaying reads it.
	 */
	val isPlaying get() = playing
	val isUserVisible get() = userVisible
	private var playing = false
	private var playerController: VideoSliderPlayer? = null
	private val urlKey = "URL"
	private val playerConfig = PlayerState()

	override fun getPlayerConfig() = playerConfig

	override fun getPlayerControllerOrNull() = playerController

	override fun setPlayerController(controller: VideoSliderPlayer?) {
		playerController = controller
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		OnClickAction.inflate(inflater, container, false)
			.also { this.binding = it }
			.root

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		if (savedInstanceState != null) {
			// A missing or empty saved URL is ignored, so the current field keeps its value.
			savedInstanceState.getString(urlKey)?.takeIf { it.isNotEmpty() }?.let { url = it }
		}
		// While this activity is shown, the volume keys adjust the music stream.
		activity?.volumeControlStream = android.media.AudioManager.STREAM_MUSIC
	}

	override fun onDestroy() {
		super.onDestroy()
		// The player is stopped before the binding is dropped.
		stopPlayer()
		binding = null
	}

	override fun onPause() {
		super.onPause()
		setUserVisible(false)
		pausePlayer()
	}

	// The pager resumes only its current page: the page becomes visible.
	override fun onResume() {
		super.onResume()
		onBecomeVisible()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// A null URL is written when none was set, and the restore step then skips it.
		outState.putString(urlKey, url)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding?.let { viewBinding -> bindPlayer(viewBinding) }
	}

	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		setUserVisible(isVisibleToUser)
		// isVisible checks the fragment's own view, so a hint that arrives before the view is
		// shown only records userVisible. For a shown view, visible and playing resumes, visible
		// and not playing shows the player, and hidden pauses.
		if (isVisible) {
			when {
				isUserVisible && isPlaying -> resumePlayer()
				isUserVisible && !isPlaying -> showPlayer(binding?.loader)
				!isUserVisible -> {
					// Hiding the controller and pausing both need a binding, so neither runs once
					// it has been cleared.
					binding?.let { viewBinding ->
						viewBinding.playerView.hideController()
						pausePlayer()
					}
				}
			}
		}
	}

	fun setUserVisible(isVisibleToUser: Boolean) {
		userVisible = isVisibleToUser
	}

	override fun setPlayerVisible(visible: Boolean) {
		playing = visible
	}

	override fun onPlayerError(error: PlaybackException) {
		hideLoader()
		showErrorDialog()
	}

	override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
		when (playbackState) {
			// The loader is hidden once the player reports ready, and every other state leaves it
			// as it is.
			Player.STATE_READY -> hideLoader()
			else -> {
				/* Do nothing  */
			}
		}
	}

	fun bindPlayer(viewBinding: OnClickAction) {
		with(viewBinding.playerView) {
			setControllerVisibilityListener { setControlsVisible(it) }
			// The player is set up only when a context exists, but playVideoUrl is called either way.
			this@VideoFragment.context?.let { ctx ->
				initPlayer(ctx, viewBinding.playerView)
			}
		}
		playVideoUrl(url)
	}

	private fun setControlsVisible(visibility: Int) {
		(activity as? PlaybackVisibilityListener)
			?.setControlsVisible(visibility == View.GONE)
	}

	private fun hideLoader() {
		binding?.apply {
			loader?.gone()
		}
	}

	fun onBecomeVisible() {
		setUserVisible(true)
		// Makes the same choice as the visible branches of setUserVisibleHint.
		if (!isPlaying) {
			showPlayer(binding?.loader)
		} else {
			resumePlayer()
		}
	}

	fun showErrorDialog() {
		AlertDialog
			.Builder(context)
			.setMessage(PlayerErrorStrings.message)
			.setNegativeButton(PlayerErrorStrings.negativeButton) { dialog, _ -> dialog.dismiss() }
			.show()
	}
}
