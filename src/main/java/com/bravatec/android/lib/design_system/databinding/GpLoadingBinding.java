/*
 * Gives typed access to the two loader views that the gp_loading merge layout adds to a parent,
 * each wrapped in its own child binding. inflate adds the layout's views into the given parent and
 * then binds that parent, so getRoot returns the caller's ViewGroup rather than a new view. bind
 * finds loadingScreen and then loadingContent, and throws naming the first id it cannot find.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;

import com.bravatec.android.lib.design_system.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the R.layout.gp_loading merge layout: the screen overlay and the inline loader that
 * GPLoading shows; its root is the parent it was inflated into.
 */
public final class GpLoadingBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final GpLoadingScreenBinding loadingScreen;

  @NonNull
  public final GpLoadingContentBinding loadingContent;

  private GpLoadingBinding(@NonNull ViewGroup rootView, @NonNull GpLoadingScreenBinding loadingScreen,
      @NonNull GpLoadingContentBinding loadingContent) {
    this.rootView = rootView;
    this.loadingScreen = loadingScreen;
    this.loadingContent = loadingContent;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static GpLoadingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked explicitly despite @NonNull, because a merge layout can only be inflated into a
    // parent that receives its views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.gp_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static GpLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingScreen;
      View loadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }
      // Each child binding is made as soon as its view is found. A missing gif inside
      // loadingScreen therefore throws from GpLoadingScreenBinding before loadingContent is
      // checked.
      GpLoadingScreenBinding binding_loadingScreen = GpLoadingScreenBinding.bind(loadingScreen);

      id = R.id.loadingContent;
      View loadingContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingContent == null) {
        break missingId;
      }
      GpLoadingContentBinding binding_loadingContent = GpLoadingContentBinding.bind(loadingContent);

      return new GpLoadingBinding((ViewGroup) rootView, binding_loadingScreen, binding_loadingContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
