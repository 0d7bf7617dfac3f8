/*
 * One gallery video page. newInstance stores the URL in arguments, onCreateView builds a video
 * view wired to a media controller, and setControlsVisible later shows or hides that controller.
 */
package net.wellavik.launcher.views.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import androidx.fragment.app.Fragment;

import net.wellavik.launcher.helpers.ObservableVideoView;

/**
 * A gallery page playing a video, with its media controls.
 */
public class MediaFragment extends Fragment {
    /**
     * Null until onCreateView runs, so setControlsVisible does nothing before then.
     */
    public MediaController controller;

    public static MediaFragment newInstance(String url) {
        MediaFragment fragment = new MediaFragment();
        Bundle args = new Bundle();
        args.putString("MediaFragment$Url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ObservableVideoView videoView = new ObservableVideoView(getActivity());
        // Each view creation makes a fresh controller and replaces any earlier one, so
        // setControlsVisible acts on the latest view's controls.
        controller = new MediaController(getActivity());
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(getArguments().getString("MediaFragment$Url")));
        return videoView;
    }

    /** Shows or hides the media controls (animate is the controller's own). */
    public void setControlsVisible(Boolean visible, Boolean animate) {
        if (controller != null) {
            // visible is a boxed Boolean, so passing null throws on unboxing; otherwise true calls
            // show and false calls hide.
            if (visible) {
                controller.show();
            } else {
                controller.hide();
            }
        }
    }
}
