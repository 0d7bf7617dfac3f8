/*
 * Binds a layout that is a single TextView, so the root itself is the only view held, and no child
 * lookup or bind method is needed.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

/**
 * Binding for the tools sheet's title row; the layout is its one text.
 */
public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public HeaderItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.toolsHeaderItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Casting the inflated root requires the layout's top view to be a TextView; otherwise a
    // ClassCastException is thrown here.
    return new HeaderItemBinding((TextView) root);
  }
}
