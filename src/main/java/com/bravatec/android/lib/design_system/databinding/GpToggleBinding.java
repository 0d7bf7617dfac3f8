package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

import com.bravatec.android.lib.design_system.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the R.layout.gp_toggle merge layout; its root is the parent it was inflated into.
 */
public final class GpToggleBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView error;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final LinearLayout toggleItems;

  private GpToggleBinding(@NonNull ViewGroup rootView, @NonNull TextView error, @NonNull LinearLayout errorContainer, @NonNull LinearLayout toggleItems) {
    this.rootView = rootView;
    this.error = error;
    this.errorContainer = errorContainer;
    this.toggleItems = toggleItems;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static GpToggleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout is a <merge>: its views are added straight into parent, which becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.gp_toggle, parent);
    return bind(parent);
  }

  @NonNull
  public static GpToggleBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id still in "id".
    int id;
    missingId: {
      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.toggleItems;
      LinearLayout toggleItems = ViewBindings.findChildViewById(rootView, id);
      if (toggleItems == null) {
        break missingId;
      }

      return new GpToggleBinding((ViewGroup) rootView, error, errorContainer, toggleItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
