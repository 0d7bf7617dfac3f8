/*
 * Binds layout_simple_form_view to typed fields for its app bar, toolbar, connection error view,
 * loading view and email field. inflate builds the tree and passes its root to bind, and bind also
 * works on a tree inflated by other code. The root is kept as given and is not looked up. Once
 * built, the binding's fields never change.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import net.wellavik.launcher.R;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;

/** ViewBinding class for the one-field form of the email change: toolbar, the new email, loading and error. */
public final class LayoutSimpleFormViewBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final AppBarLayout appBar;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final ConnectionErrorView connectionError;

  @NonNull public final View clLoading;

  @NonNull public final GPEditText emailEditEmail;

  private LayoutSimpleFormViewBinding(@NonNull View root, @NonNull AppBarLayout appBar,
      @NonNull MaterialToolbar toolbar, @NonNull ConnectionErrorView connectionError,
      @NonNull View clLoading, @NonNull GPEditText emailEditEmail) {
    this.root = root;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.connectionError = connectionError;
    this.clLoading = clLoading;
    this.emailEditEmail = emailEditEmail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSimpleFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is added to later, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_simple_form_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleFormViewBinding bind(@NonNull View rootView) {
    // Each lookup searches the views under rootView by id, and the result is cast to the declared
    // type, so an id on a view of another class fails at this assignment with ClassCastException.
    AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    ConnectionErrorView connectionError = ViewBindings.findChildViewById(rootView, R.id.connectionError);
    View clLoading = ViewBindings.findChildViewById(rootView, R.id.clLoading);
    GPEditText emailEditEmail = ViewBindings.findChildViewById(rootView, R.id.emailEditEmail);
    // All five lookups run before this single check, which rejects the binding if any one is null;
    // the message names the layout, not the missing id.
    if (appBar == null || toolbar == null || connectionError == null || clLoading == null || emailEditEmail == null) {
      throw new NullPointerException("Missing required view in layout_simple_form_view");
    }
    return new LayoutSimpleFormViewBinding(rootView, appBar, toolbar, connectionError, clLoading, emailEditEmail);
  }
}
