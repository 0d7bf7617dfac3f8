/*
 * Wraps a row layout whose root is a LinearLayout holding one required TextView. inflate creates
 * the row and passes its root to bind, which looks up that text by id and throws a
 * NullPointerException naming the id when it is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import res.ResourceIds;

/**
 * Binding for the tools sheet's last row, which opens the concierge.
 */
public final class FooterItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView conciergeText;

  public FooterItemBinding(@NonNull LinearLayout rootView, @NonNull TextView conciergeText) {
    this.rootView = rootView;
    this.conciergeText = conciergeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here; the row is added to it just below, and only
    // when attachToParent is set.
    View root = inflater.inflate(LayoutIds.toolsFooterItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterItemBinding bind(@NonNull View rootView) {
    int id = ResourceIds.conciergeText;
    TextView conciergeText = ViewBindings.findChildViewById(rootView, id);
    if (conciergeText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast requires a LinearLayout at the top of the row's layout.
    return new FooterItemBinding((LinearLayout) rootView, conciergeText);
  }
}
