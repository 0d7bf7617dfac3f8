/*
 * Gives typed access to a MaterialCardView-rooted card that holds a CheckView, a link, title and
 * subtitle texts, an image inside a frame, and a divider. inflate builds the cardCheck layout
 * without attaching it and passes the root to bind. bind locates all eight children by ID and
 * refuses to build the binding if any is absent or of another class.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;
import com.bravatec.android.lib.design_system.views.gplink.GPLink;
import net.wellavik.planner.ui.views.check.CheckView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardCheckBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final CheckView check;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final GPLink link;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitle;

  public CardCheckBinding(@NonNull MaterialCardView rootView, @NonNull CheckView check,
      @NonNull ConstraintLayout content, @NonNull GPLink link, @NonNull TextView title,
      @NonNull ImageView image, @NonNull FrameLayout frame, @NonNull View divider,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.check = check;
    this.content = content;
    this.link = link;
    this.title = title;
    this.image = image;
    this.frame = frame;
    this.divider = divider;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Several fields differ from their IDs: check comes from cardCheck, title from text, frame from
   * imageFrame and subtitle from secondaryText, so a layout edit must update these pairs together.
   * The lookup order is check, content, link, title, image, frame, divider, subtitle. The first
   * absent ID throws a NullPointerException naming its resource, because the shared id variable
   * holds that ID when the error branch runs.
   */
  @NonNull
  public static CardCheckBinding bind(@NonNull View rootView) {
    int id;
    id = ViewIds.cardCheck;
    CheckView check = (CheckView) ViewBindings.findChildViewById(rootView, id);
    if (check == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.content;
    ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
    if (content == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.link;
    GPLink link = (GPLink) ViewBindings.findChildViewById(rootView, id);
    if (link == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.text;
    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.image;
    ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.imageFrame;
    FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (frame == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.divider;
    // The divider is kept as a plain View with no cast, so any view class under this ID is
    // accepted.
    View divider = ViewBindings.findChildViewById(rootView, id);
    if (divider == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.secondaryText;
    TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The root must be a MaterialCardView; otherwise this cast throws ClassCastException after all
    // children have been found.
    return new CardCheckBinding((MaterialCardView) rootView, check, content, link, title, image,
        frame, divider, subtitle);
  }

  /**
   * The inflater is given the parent but not told to attach, so layout parameters come from the
   * parent while the returned root is the card itself. The card is added to the parent only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static CardCheckBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cardCheck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
