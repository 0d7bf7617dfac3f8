/*
 * Gives typed access to the views of the actionLayout layout, whose root is a FrameLayout. inflate
 * builds the layout and passes its root to bind. bind finds each required child by ID, wraps the
 * three included sub-layouts in their own binding classes, and stores everything in final fields.
 * A missing child stops bind with a NullPointerException, so a constructed binding always has
 * every field set.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GPButton button;

  @NonNull
  public final LinkCardBinding header;

  @NonNull
  public final LoadingRowBinding price;

  @NonNull
  public final RecyclerListBinding2 footer;

  @NonNull
  public final ImageView closeButton;

  /**
   * Stores the references as given without checking them; bind is the path that verifies each view
   * exists before calling this.
   */
  public ActionLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull GPButton button, @NonNull LinkCardBinding header, @NonNull LoadingRowBinding price,
      @NonNull RecyclerListBinding2 footer, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.container = container;
    this.button = button;
    this.header = header;
    this.price = price;
    this.footer = footer;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so the root gets layout parameters
   * suited to that parent while the returned view stays the inflated root. The view is then added
   * by hand only when asked. With attachToRoot true, a null parent makes addView throw.
   */
  @NonNull
  public static ActionLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // Inflate view
    View rootView = inflater.inflate(LayoutIds.actionLayout, parent, false);
    if (attachToRoot) {
      parent.addView(rootView);
    }
    // Bind view
    return bind(rootView);
  }

  /**
   * Looks up container, button, header, price, footer and closeButton in that order and throws on
   * the first one that is absent, so the message names only that ID. A child of the wrong class
   * throws ClassCastException at its cast instead.
   */
  @NonNull
  public static ActionLayoutBinding bind(@NonNull View rootView) {
    int id;
    id = ViewIds.container;
    LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.button;
    GPButton button = (GPButton) ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.header;
    View header = ViewBindings.findChildViewById(rootView, id);
    if (header == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The header view is the root of an included layout, and LinkCardBinding.bind handles that
    // layout's own children; any exception it throws propagates out of this bind.
    LinkCardBinding headerBinding = LinkCardBinding.bind(header);
    id = ViewIds.price;
    View price = ViewBindings.findChildViewById(rootView, id);
    if (price == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    LoadingRowBinding priceBinding = LoadingRowBinding.bind(price);
    id = ViewIds.footer;
    View footer = ViewBindings.findChildViewById(rootView, id);
    if (footer == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    RecyclerListBinding2 footerBinding = RecyclerListBinding2.bind(footer);
    id = ViewIds.closeButton;
    ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (closeButton == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The root must itself be a FrameLayout, or this cast throws ClassCastException after every
    // child check has passed.
    return new ActionLayoutBinding((FrameLayout) rootView, container, button, headerBinding,
        priceBinding, footerBinding, closeButton);
  }
}
