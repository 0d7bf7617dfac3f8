/*
 * Extends VideoView so callers can observe play and pause: start and pause set a public flag and
 * notify an optional callback after the base call. It also keeps its own reference to the media
 * controller it was given.
 */
package net.wellavik.launcher.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

public class ObservableVideoView extends VideoView {
    /**
     * True after pause, false after start; false until either is called.
     */
    public boolean isPaused;
    private MediaController mediaController;
    private PlaybackStateCallback playbackStateCallback;

    public ObservableVideoView(final Context context) {
        super(context);
    }

    public ObservableVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableVideoView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the controller so getMediaController can return the same object that was set.
     */
    @Override public void setMediaController(final MediaController controller) {
        super.setMediaController(controller);
        mediaController = controller;
    }

    /**
     * Get a direct reference to the currently set media controller.
     */
    public MediaController getMediaController() {
        return mediaController;
    }

    /**
     * The callback runs only after the base pause and the flag update, so a listener reading
     * isPaused sees true.
     */
    @Override
    public void pause() {
        super.pause();
        isPaused = true;
        if (playbackStateCallback != null) {
            playbackStateCallback.onPlaybackPaused();
        }
    }

    @Override
    public void start() {
        super.start();
        isPaused = false;
        if (playbackStateCallback != null) {
            playbackStateCallback.onPlaybackStarted();
        }
    }

    /**
     * Only one callback is held; setting another replaces it, and null turns notifications off.
     */
    public void setOnPlaybackStateChangedCallback(PlaybackStateCallback callback) {
        playbackStateCallback = callback;
    }

    public interface PlaybackStateCallback {
        void onPlaybackPaused();
        void onPlaybackStarted();
    }
}
