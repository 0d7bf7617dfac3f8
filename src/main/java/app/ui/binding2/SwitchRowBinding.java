/*
 * Binds a switch row whose views are placed straight into a parent the caller supplies. inflate
 * attaches the inflated layout to parent and then binds parent itself, so root is that parent
 * rather than a view made by the layout. bind finds a LinearLayout container, a SwitchCompat and
 * two TextViews by id in that order and throws for the first id not found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class SwitchRowBinding implements ViewBinding {
  /**
   * Typed as View and never cast, because it is whichever view bind was given; after inflate it is
   * the parent ViewGroup.
   */
  @NonNull
  public final View root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  public SwitchRowBinding(@NonNull View root, @NonNull LinearLayout container,
      @NonNull SwitchCompat switchView, @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.root = root;
    this.container = container;
    this.switchView = switchView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before inflation, since both the inflate
    // call and the bind below depend on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and its return value is ignored; bind then
    // searches all of parent's children, so another child of parent with one of these ids could be
    // matched first.
    inflater.inflate(LayoutIds.switchRow, parent);
    return bind(parent);
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.switchContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.switchView;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = ViewIds.switchTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new SwitchRowBinding(rootView, container, switchView, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
