/*
 * Wraps the full-screen loader overlay and the image inside it. bind looks up gif under the given
 * root and throws a NullPointerException naming that id when it is absent. Otherwise it casts the
 * root to FrameLayout.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;

import com.bravatec.android.lib.design_system.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.gp_loading_screen: the full-screen overlay with the animated loader image.
 */
public final class GpLoadingScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView gif;

  private GpLoadingScreenBinding(@NonNull FrameLayout rootView, @NonNull ImageView gif) {
    this.rootView = rootView;
    this.gif = gif;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpLoadingScreenBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the labelled block can name it in the error.
    int id;
    missingId: {
      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      return new GpLoadingScreenBinding((FrameLayout) rootView, gif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
