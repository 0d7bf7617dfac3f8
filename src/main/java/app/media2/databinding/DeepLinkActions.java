/*
 * Holds the views of the gallery_tour layout. inflate builds the layout, attaches it to the parent
 * only if asked, then hands it to bind. bind looks up screenshot and openButton by ID and throws a
 * NullPointerException naming the layout if either one is absent.
 */
package app.media2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;

/** ViewBinding class for the gallery's tour page: the screenshot and the button that opens the tour. */
public final class DeepLinkActions implements ViewBinding {
  @NonNull private final View root;
  @NonNull public final ImageView screenshot;
  @NonNull public final View openButton;

  private DeepLinkActions(@NonNull View root, ImageView screenshot, View openButton) {
    this.root = root;
    this.screenshot = screenshot;
    this.openButton = openButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DeepLinkActions inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the root returns the layout's own root
    // while still applying the parent's layout params. Passing attachToParent as true with a null
    // parent throws.
    View root = inflater.inflate(R.layout.gallery_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeepLinkActions bind(@NonNull View rootView) {
    ImageView screenshot = ViewBindings.findChildViewById(rootView, R.id.screenshot);
    View openButton = ViewBindings.findChildViewById(rootView, R.id.openButton);
    if (screenshot == null || openButton == null) {
      throw new NullPointerException("Missing required view in gallery_tour");
    }
    return new DeepLinkActions(rootView, screenshot, openButton);
  }
}
