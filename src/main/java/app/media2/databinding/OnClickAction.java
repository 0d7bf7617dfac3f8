/*
 * Ties the gallery_video layout to typed fields. inflate builds the views and passes the root to
 * bind, which looks up the player and loader children. Only the player is required, so callers
 * must check loader for null before using it.
 */
package app.media2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.exoplayer2.ui.PlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;

/** ViewBinding class for the gallery's video page: the player and its loader. */
public final class OnClickAction implements ViewBinding {
  @NonNull private final View root;
  @NonNull public final PlayerView playerView;
  @Nullable public final View loader;

  private OnClickAction(@NonNull View root, PlayerView playerView, View loader) {
    this.root = root;
    this.playerView = playerView;
    this.loader = loader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static OnClickAction inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout root; when requested, the view is
    // added to the parent just below.
    View root = inflater.inflate(R.layout.gallery_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnClickAction bind(@NonNull View rootView) {
    PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.playerView);
    View loader = ViewBindings.findChildViewById(rootView, R.id.loader);
    // loader is passed through as found, possibly null, which matches its nullable field.
    if (playerView == null) {
      throw new NullPointerException("Missing required view in gallery_video");
    }
    return new OnClickAction(rootView, playerView, loader);
  }
}
