/*
 * Holds typed references to the auth layout's header, toolbar and fragment container, found once
 * when the binding is built. Both inflate calls end in bind, which looks up each view by id and
 * throws at once if any is absent, so every field is non-null afterwards.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import net.wellavik.launcher.R;

/** ViewBinding class for the auth screen: the header with its title and toolbar, and the log-in or sign-up form below. */
public final class ActivityAuthBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final CollapsingToolbarLayout header;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final FrameLayout fragmentContainer;

  private ActivityAuthBinding(@NonNull View root, @NonNull CollapsingToolbarLayout header,
      @NonNull MaterialToolbar toolbar, @NonNull FrameLayout fragmentContainer) {
    this.root = root;
    this.header = header;
    this.toolbar = toolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the layout's own
    // root layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated against parent without attaching, so its layout params match the
    // parent's type, and is then added by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    CollapsingToolbarLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragmentContainer);
    // Any one missing view fails the whole bind, and the message names the layout, not the view.
    if (header == null || toolbar == null || fragmentContainer == null) {
      throw new NullPointerException("Missing required view in activity_auth");
    }
    return new ActivityAuthBinding(rootView, header, toolbar, fragmentContainer);
  }
}
