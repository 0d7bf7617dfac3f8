/*
 * Wraps the inline loader's FrameLayout. It has no child views with ids, so bind only checks for
 * null and casts the given view; a view of another type fails with a ClassCastException.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for R.layout.gp_loading_content: the inline loader.
 */
public final class GpLoadingContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private GpLoadingContentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpLoadingContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new GpLoadingContentBinding((FrameLayout) rootView);
  }
}
