/*
 * Binds the gp_drop_down_bottom_sheet_picker layout and exposes a close button, a RecyclerView of
 * items, a title and a top divider under a ConstraintLayout root. Both inflate overloads build a
 * fresh root and delegate to bind, which resolves the four children in order and throws naming the
 * first absent id. The binding sets no adapter on the RecyclerView and no listener on the close
 * button; callers wire those after creation.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatec.android.lib.design_system.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GpDropDownBottomSheetPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView title;

  /**
   * Kept as a plain View, so whatever view type carries this id is accepted.
   */
  @NonNull
  public final View topDivider;

  private GpDropDownBottomSheetPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView rvItems, @NonNull TextView title,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.rvItems = rvItems;
    this.title = title;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpDropDownBottomSheetPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpDropDownBottomSheetPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only contributes layout params. When requested, attaching
    // happens through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.gp_drop_down_bottom_sheet_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpDropDownBottomSheetPickerBinding bind(@NonNull View rootView) {
    int id;
    // The id assigned before each lookup is what the error below reports. For example, a layout
    // with closeButton but no rvItems fails naming R.id.rvItems.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new GpDropDownBottomSheetPickerBinding((ConstraintLayout) rootView, closeButton,
          rvItems, title, topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
