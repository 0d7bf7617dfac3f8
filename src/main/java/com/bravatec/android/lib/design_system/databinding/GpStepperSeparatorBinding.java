package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;

import com.bravatec.android.lib.design_system.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the R.layout.gp_stepper_separator merge layout; its root is the parent it was inflated into.
 */
public final class GpStepperSeparatorBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  private GpStepperSeparatorBinding(@NonNull ViewGroup rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static GpStepperSeparatorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout is a <merge>: its views are added straight into parent, which becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.gp_stepper_separator, parent);
    return bind(parent);
  }

  @NonNull
  public static GpStepperSeparatorBinding bind(@NonNull View rootView) {
    return new GpStepperSeparatorBinding((ViewGroup) rootView);
  }
}
