/*
 * Binds the screenContent layout, rooted in a FrameLayout, to an action button, a frame, a title,
 * a MaterialCardView with an image, name and subtitle, a RecyclerView inside a LinearLayout
 * container, and an included loading card. inflate creates the layout and hands its root to bind.
 * bind resolves all ten children by ID and throws on the first one that is absent, so a
 * constructed binding has every field filled.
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
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScreenContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GPButton button;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView title;

  /**
   * The card's image, name and subtitle are found by searching from the root rather than from the
   * card, so bind does not check that they sit inside it.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LoadingCardBinding panel;

  public ScreenContentBinding(@NonNull FrameLayout rootView, @NonNull GPButton button,
      @NonNull FrameLayout frame, @NonNull TextView title, @NonNull MaterialCardView card,
      @NonNull ImageView image, @NonNull TextView name, @NonNull TextView subtitle,
      @NonNull RecyclerView list, @NonNull LinearLayout container,
      @NonNull LoadingCardBinding panel) {
    this.rootView = rootView;
    this.button = button;
    this.frame = frame;
    this.title = title;
    this.card = card;
    this.image = image;
    this.name = name;
    this.subtitle = subtitle;
    this.list = list;
    this.container = container;
    this.panel = panel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Field names differ from the IDs: button comes from action, frame from container, title from
   * text, container from listContainer, and image, name and subtitle from cardImage, cardName and
   * cardSubtitle. ViewIds.container is cast to FrameLayout here but to LinearLayout in
   * ActionLayoutBinding, so each layout must use the class its binding expects under that ID. The
   * lookups run in field order and stop at the first absent ID.
   */
  @NonNull
  public static ScreenContentBinding bind(@NonNull View rootView) {
    int id;
    id = ViewIds.action;
    GPButton button = (GPButton) ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.container;
    FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (frame == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.text;
    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.card;
    MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
    if (card == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.cardImage;
    ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.cardName;
    TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (name == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.cardSubtitle;
    TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.list;
    RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (list == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.listContainer;
    LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.loadingCard;
    View panel = ViewBindings.findChildViewById(rootView, id);
    if (panel == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The loadingCard view is an included layout's root, and any exception from
    // LoadingCardBinding.bind propagates out of this bind.
    LoadingCardBinding panelBinding = LoadingCardBinding.bind(panel);

    // A root that is not a FrameLayout makes this cast throw ClassCastException after all ten
    // children have been found.
    return new ScreenContentBinding((FrameLayout) rootView, button, frame, title, card, image,
        name, subtitle, list, container, panelBinding);
  }

  /**
   * The layout is inflated with the parent but not attached, so the root takes that parent's
   * layout parameters. It is added only when attachToParent is true, which requires a non-null
   * parent.
   */
  @NonNull
  public static ScreenContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.screenContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
