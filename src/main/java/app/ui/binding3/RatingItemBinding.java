/*
 * Binds a rating row in a frame: a link, a title, a container, an image, a rating bar and a
 * caption. inflate creates the view tree and passes it to bind, which resolves the six children in
 * a fixed order. The first child not found stops binding and raises an exception naming its
 * resource, so a returned binding always has all six views.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.bravatec.android.lib.design_system.views.gplink.GPLink;

import net.wellavik.planner.ui.views.flexibleratingbar.FlexibleRatingBar;

public final class RatingItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GPLink link;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FlexibleRatingBar ratingBar;

  @NonNull
  public final TextView caption;

  public RatingItemBinding(@NonNull FrameLayout rootView, @NonNull GPLink link,
      @NonNull TextView title, @NonNull LinearLayout container, @NonNull ImageView image,
      @NonNull FlexibleRatingBar ratingBar, @NonNull TextView caption) {
    this.rootView = rootView;
    this.link = link;
    this.title = title;
    this.container = container;
    this.image = image;
    this.ratingBar = ratingBar;
    this.caption = caption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent's layout params still apply. Attaching is done
    // below, and it needs a non-null parent.
    View root = inflater.inflate(LayoutIds.ratingItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.link;
      GPLink link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = ViewIds.ratingTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The container field is bound to ViewIds.container, which must be a LinearLayout in this
      // layout. The lookup's return type follows the variable, so any other view type under this
      // id throws ClassCastException here.
      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // ratingBar is bound to ViewIds.rating and must be a FlexibleRatingBar in this layout.
      // caption comes from ViewIds.ratingCaption.
      id = ViewIds.rating;
      FlexibleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.ratingCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root view must be a FrameLayout, or this cast throws.
      return new RatingItemBinding((FrameLayout) rootView, link, title, container, image, ratingBar,
          caption);
    }
    // Only a break gets here, so id still holds the child whose lookup returned null, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
