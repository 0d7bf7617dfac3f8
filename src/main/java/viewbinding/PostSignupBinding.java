/*
 * Binds the post-signup layout to typed view fields. inflate builds the view tree without a parent
 * and hands it to bind, which looks up each required child by id. It builds the binding only when
 * all four children exist. A missing child ends binding with a NullPointerException naming that
 * id's resource, so callers get either a complete binding or an exception.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.launcher.R;

/** ViewBinding class for the post-signup layer: close button, title, subtitle and the list of links. */
public final class PostSignupBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final ImageView closeLayer;

  @NonNull public final TextView titleView;

  @NonNull public final TextView layerSubtitle;

  @NonNull public final RecyclerView linksList;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private PostSignupBinding(@NonNull View root, @NonNull ImageView closeLayer,
      @NonNull TextView titleView, @NonNull TextView layerSubtitle,
      @NonNull RecyclerView linksList) {
    this.root = root;
    this.closeLayer = closeLayer;
    this.titleView = titleView;
    this.layerSubtitle = layerSubtitle;
    this.linksList = linksList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PostSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root gets no parent layout params until the
    // caller adds it to a container.
    return bind(inflater.inflate(R.layout.post_signup, null, false));
  }

  @NonNull
  public static PostSignupBinding bind(@NonNull View rootView) {
    // The id variable is reassigned before each lookup, so when a lookup fails it still holds the
    // id that was missing; for example, if titleView is absent, the message names titleView's
    // resource.
    int id = R.id.closeLayer;
    ImageView closeLayer = ViewBindings.findChildViewById(rootView, id);
    if (closeLayer != null) {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView != null) {
        id = R.id.layerSubtitle;
        TextView layerSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (layerSubtitle != null) {
          id = R.id.linksList;
          RecyclerView linksList = ViewBindings.findChildViewById(rootView, id);
          if (linksList != null) {
            return new PostSignupBinding(rootView, closeLayer, titleView, layerSubtitle, linksList);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
