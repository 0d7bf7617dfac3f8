/*
 * Holds typed references to the parts of a video layout: a PlayerView, a ProgressBar, an overlay
 * RelativeLayout and the root. inflate inflates video_layout without attaching, adds it to parent
 * only when asked, then binds. bind looks up player_view, then player_progress_bar, then
 * overlay_layout. playerLayout is not looked up by id; it is the root itself. The first missing
 * view raises a NullPointerException that names its resource id.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

import sc0.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PlayerView playerView;

  /**
   * The parameter order, with playerView first, differs from the order of the fields, so callers
   * must follow this signature.
   */
  public VideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout playerLayout,
      @NonNull RelativeLayout overlayLayout) {
    this.rootView = rootView;
    this.playerLayout = playerLayout;
    this.overlayLayout = overlayLayout;
    this.progressBar = progressBar;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.player_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // playerLayout and rootView are the same object. The cast happens before overlay_layout is
      // looked up, so a root that is not a ConstraintLayout throws ClassCastException before a
      // missing overlay could be reported.
      ConstraintLayout playerLayout = (ConstraintLayout) rootView;

      id = R.id.overlay_layout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      return new VideoPlayerBinding((ConstraintLayout) rootView, playerView, progressBar,
          playerLayout, overlayLayout);
    }
    // id holds whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
