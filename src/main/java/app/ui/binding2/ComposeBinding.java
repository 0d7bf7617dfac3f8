/*
 * Wraps a layout whose root is a single ComposeView, exposing that view as both rootView and
 * content. inflate builds LayoutIds.compose, optionally adds it to the parent, and passes the root
 * to bind. bind only checks for null and casts.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class ComposeBinding implements ViewBinding {
  @NonNull public final ComposeView rootView;

  @NonNull public final ComposeView content;

  public ComposeBinding(@NonNull ComposeView rootView, @NonNull ComposeView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeBinding bind(@NonNull View rootView) {
    // A null root throws with the message "rootView" before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens. The root itself is the content, so a root of any other type throws
    // ClassCastException here, and both fields hold this same object.
    ComposeView view = (ComposeView) rootView;
    return new ComposeBinding(view, view);
  }
}
