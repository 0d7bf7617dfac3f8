/*
 * Binds the checkItem row, a ConstraintLayout that holds a CheckView, title, subtitle, detail and
 * badge texts, and an extras LinearLayout. inflate creates the row without attaching it and hands
 * its root to bind. bind checks all six children by ID, in a fixed order, and throws on the first
 * one that is absent, so a constructed binding has every field set.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import net.wellavik.planner.ui.views.check.CheckView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckView check;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView detail;

  @NonNull
  public final LinearLayout extras;

  @NonNull
  public final TextView badge;

  public CheckItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckView check,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView detail,
      @NonNull LinearLayout extras, @NonNull TextView badge) {
    this.rootView = rootView;
    this.check = check;
    this.title = title;
    this.subtitle = subtitle;
    this.detail = detail;
    this.extras = extras;
    this.badge = badge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The title field comes from ViewIds.itemTitle, while the other fields match their IDs. The id
   * variable is overwritten before each lookup, so the error message names the ID that was just
   * searched for, for example itemTitle when only the title is missing.
   */
  @NonNull
  public static CheckItemBinding bind(@NonNull View rootView) {
    int id;
    id = ViewIds.check;
    CheckView check = (CheckView) ViewBindings.findChildViewById(rootView, id);
    if (check == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.itemTitle;
    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.subtitle;
    TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.detail;
    TextView detail = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (detail == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.extras;
    LinearLayout extras = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (extras == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.badge;
    TextView badge = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (badge == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
    return new CheckItemBinding((ConstraintLayout) rootView, check, title, subtitle, detail,
        extras, badge);
  }

  /**
   * When parent is null the layout is still inflated, but no parent supplies layout parameters for
   * the root. When attachToParent is true, a null parent makes addView throw.
   */
  @NonNull
  public static CheckItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.checkItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
