/*
 * Holds typed references to the login dialog's app bar, toolbar and container, all found under one
 * RelativeLayout root. inflate builds the view tree and hands it to bind. bind looks up the three
 * children in a fixed order. It either builds the binding or throws, naming the first ID it could
 * not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the login dialog: an app bar with its toolbar and the web view's container.
 */
public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RelativeLayout container;

  public LoginDialogBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialToolbar toolbar, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes from the XML are not turned into layout
    // parameters. Whoever adds the view to a window or a parent therefore decides its size.
    return bind(inflater.inflate(net.wellavik.launcher.R.layout.login_dialog, null, false));
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID searched, so after a break it is the missing one. For example, a
    // missing toolbar leaves id at login_dialog_toolbar, and the message names it.
    missingId: {
      id = net.wellavik.launcher.R.id.login_dialog_app_bar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = net.wellavik.launcher.R.id.login_dialog_toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = net.wellavik.launcher.R.id.login_dialog_container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout. Otherwise this cast throws a ClassCastException
      // instead of the missing-view error.
      return new LoginDialogBinding((RelativeLayout) rootView, appBarLayout, toolbar, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
