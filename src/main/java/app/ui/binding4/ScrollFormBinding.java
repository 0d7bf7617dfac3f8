/*
 * Inflates a linked-account form layout or binds an existing one, exposing six child views and the
 * root through final fields. inflate delegates to bind after optional attachment, and bind builds
 * an instance only once every lookup has succeeded. With a private constructor, no partly filled
 * binding can be created.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import net.wellavik.launcher.R;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;

/** ViewBinding class for the linked account form: toolbar, the email to link, loading and error. */
public final class ScrollFormBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final AppBarLayout appBar;

  @NonNull public final MaterialToolbar toolbar;

  /**
   * Looked up under R.id.ceError, where the other forms use R.id.connectionError for the same view
   * type.
   */
  @NonNull public final ConnectionErrorView ceError;

  @NonNull public final View clLoading;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final GPEditText input;

  private ScrollFormBinding(@NonNull View root, @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar,
      @NonNull ConnectionErrorView ceError, @NonNull View clLoading, @NonNull NestedScrollView scrollView,
      @NonNull GPEditText input) {
    this.root = root;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.ceError = ceError;
    this.clLoading = clLoading;
    this.scrollView = scrollView;
    this.input = input;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the view. The addView below does that only when attachToParent is
    // true, and the returned root is the same either way.
    View root = inflater.inflate(R.layout.linked_account_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    ConnectionErrorView ceError = ViewBindings.findChildViewById(rootView, R.id.ceError);
    View clLoading = ViewBindings.findChildViewById(rootView, R.id.clLoading);
    NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
    GPEditText input = ViewBindings.findChildViewById(rootView, R.id.input);
    // A single check follows all six lookups. The message names linked_account_form rather than
    // the missing id, so it does not identify which view was absent.
    if (appBar == null || toolbar == null || ceError == null || clLoading == null || scrollView == null
        || input == null) {
      throw new NullPointerException("Missing required view in linked_account_form");
    }
    // rootView is stored as given, without a cast, so any root view type works.
    return new ScrollFormBinding(rootView, appBar, toolbar, ceError, clLoading, scrollView, input);
  }
}
