/*
 * Binds the gp_banner views. inflate adds the layout's views straight into the caller's parent and
 * then binds that parent, so getRoot returns the parent, not a new view. bind looks up seven
 * children in a fixed order and builds the binding only when all of them are present. Otherwise it
 * throws with the resource name of the first one missing.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravatec.android.lib.design_system.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GpBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView secondaryAction;

  @NonNull
  public final TextView title;

  /**
   * Held as a plain View, so any view type carrying this id is accepted.
   */
  @NonNull
  public final View topView;

  private GpBannerBinding(@NonNull View rootView, @NonNull TextView action, @NonNull ImageView close,
      @NonNull ImageView icon, @NonNull TextView message, @NonNull TextView secondaryAction,
      @NonNull TextView title, @NonNull View topView) {
    this.rootView = rootView;
    this.action = action;
    this.close = close;
    this.icon = icon;
    this.message = message;
    this.secondaryAction = secondaryAction;
    this.title = title;
    this.topView = topView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached overload here. The parent is required and checked explicitly despite the
   * annotation, because the two-argument inflate attaches to it.
   */
  @NonNull
  public static GpBannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated views to parent, which
    // is why bind receives parent.
    inflater.inflate(R.layout.gp_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static GpBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it still holds the id that failed. For
    // example, if action and close are found but icon is not, the message names R.id.icon.
    missingId: {
      id = R.id.action;
      TextView action = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.secondaryAction;
      TextView secondaryAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // rootView is stored as the View passed in, with no cast, so a root of any View subclass is
      // accepted.
      return new GpBannerBinding(rootView, action, close, icon, message, secondaryAction, title,
          topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
