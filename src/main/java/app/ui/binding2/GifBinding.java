/*
 * Looks up one GifImageView under a RelativeLayout root and keeps it together with that root,
 * which serves as both rootView and container. inflate builds LayoutIds.gif, optionally adds it to
 * the parent, and binds the new root. bind throws with the gif's resource name if the view is
 * absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import pl.droidsonroids.gif.GifImageView;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for a View with one gif.
 */
public final class GifBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  @NonNull public final GifImageView gif;

  @NonNull public final RelativeLayout container;

  public GifBinding(@NonNull RelativeLayout rootView, @NonNull GifImageView gif,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.gif = gif;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifBinding bind(@NonNull View rootView) {
    // There is only one required view, so the check throws directly instead of going through a
    // labelled block.
    int id = ViewIds.gif;
    GifImageView gif = ViewBindings.findChildViewById(rootView, id);
    if (gif == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // container and rootView are the same object, cast separately. A root that is not a
    // RelativeLayout throws ClassCastException at this line.
    RelativeLayout container = (RelativeLayout) rootView;

    return new GifBinding((RelativeLayout) rootView, gif, container);
  }
}
