/*
 * Has the same shape as the frame-with-list holder but is inflated from
 * LayoutIds.frameRecyclerPage: a FrameLayout root with one RecyclerView under the list id. bind
 * fails only when that list is absent or has the wrong type. container is the root cast again, so
 * both fields point at one view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import res.ResourceIds;

public final class FrameRecyclerPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout container;

  public FrameRecyclerPageBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.list = list;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameRecyclerPageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so parent only supplies layout params. It is then attached
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.frameRecyclerPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameRecyclerPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root doubles as the container. A root that is not a FrameLayout throws
      // ClassCastException here rather than the missing-id error.
      FrameLayout container = (FrameLayout) rootView;

      return new FrameRecyclerPageBinding((FrameLayout) rootView, list, container);
    }
    // Only the list lookup can break out, so this always reports the list id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
