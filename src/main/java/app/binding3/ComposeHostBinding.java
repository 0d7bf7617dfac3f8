/*
 * Wraps a layout whose root is itself a ComposeView in the ViewBinding contract. Because the root
 * is the Compose host, rootView and composeView are the same object, and bind does no child
 * lookup.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import checklist.R;

/** ViewBinding for a layout hosting Compose content (ComposeView). */
public final class ComposeHostBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  public ComposeHostBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeHostBinding bind(@NonNull View rootView) {
    // An explicit check is needed because casting null to ComposeView succeeds. Without it, the
    // binding would be built with null fields instead of failing here with "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the inflated layout's root is not a ComposeView.
    ComposeView composeView = (ComposeView) rootView;
    return new ComposeHostBinding(composeView, composeView);
  }

  @NonNull
  public static ComposeHostBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false means parent only supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.compose_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
