/*
 * Binds the frameStub layout: an outer FrameLayout root, an inner FrameLayout found under
 * ViewIds.container, and a ViewStub. inflate creates the layout and passes its root to bind, which
 * throws if either child is absent or of another class.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameStubBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  /**
   * Once the stub is inflated it is replaced in the view hierarchy, but this field keeps pointing
   * at the ViewStub object, not at the view that replaced it.
   */
  @NonNull
  public final ViewStub stub;

  public FrameStubBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.frame = frame;
    this.stub = stub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The frame field holds the child under ViewIds.container, and the stub comes from contentStub.
   * A root that is not a FrameLayout fails the final cast with ClassCastException.
   */
  @NonNull
  public static FrameStubBinding bind(@NonNull View rootView) {
    int id;
    id = ViewIds.container;
    FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (frame == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    id = ViewIds.contentStub;
    ViewStub stub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
    if (stub == null) {
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    return new FrameStubBinding((FrameLayout) rootView, frame, stub);
  }

  @NonNull
  public static FrameStubBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.frameStub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
