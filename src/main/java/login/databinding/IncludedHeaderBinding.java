/*
 * Inflates or wraps the log-in form layout and looks up its seven child views once, exposing them
 * as non-null fields. inflate inflates without attaching, adds the root afterwards only when
 * asked, then hands over to bind. bind fails fast with a NullPointerException if any expected view
 * id is absent under the given root.
 */
package login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import net.wellavik.launcher.R;

/** ViewBinding class for the log-in form: the sign-up link, Facebook and Google, email and password, reset password. */
public final class IncludedHeaderBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final TextView subtitle;

  @NonNull public final GPButton loginFacebook;

  @NonNull public final GPButton loginGoogle;

  @NonNull public final GPEditText loginEmail;

  @NonNull public final GPEditText loginPassword;

  @NonNull public final TextView loginResetPassword;

  @NonNull public final GPButton loginButton;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private IncludedHeaderBinding(@NonNull View root, @NonNull TextView subtitle, @NonNull GPButton loginFacebook,
      @NonNull GPButton loginGoogle, @NonNull GPEditText loginEmail, @NonNull GPEditText loginPassword,
      @NonNull TextView loginResetPassword, @NonNull GPButton loginButton) {
    this.root = root;
    this.subtitle = subtitle;
    this.loginFacebook = loginFacebook;
    this.loginGoogle = loginGoogle;
    this.loginEmail = loginEmail;
    this.loginPassword = loginPassword;
    this.loginResetPassword = loginResetPassword;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static IncludedHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the form's own root rather than the parent,
    // which bind needs; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.login_form, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedHeaderBinding bind(@NonNull View rootView) {
    // Each lookup searches the root's descendants by id and yields null when the id is absent; all
    // are gathered before the single check below.
    TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
    GPButton loginFacebook = ViewBindings.findChildViewById(rootView, R.id.loginFacebook);
    GPButton loginGoogle = ViewBindings.findChildViewById(rootView, R.id.loginGoogle);
    GPEditText loginEmail = ViewBindings.findChildViewById(rootView, R.id.loginEmail);
    GPEditText loginPassword = ViewBindings.findChildViewById(rootView, R.id.loginPassword);
    TextView loginResetPassword = ViewBindings.findChildViewById(rootView, R.id.loginResetPassword);
    GPButton loginButton = ViewBindings.findChildViewById(rootView, R.id.loginButton);
    // One missing view fails the whole bind, so a layout variant lacking any of these ids cannot
    // be bound.
    if (subtitle == null || loginFacebook == null || loginGoogle == null || loginEmail == null
        || loginPassword == null || loginResetPassword == null || loginButton == null) {
      throw new NullPointerException("Missing required view in login_form");
    }
    return new IncludedHeaderBinding(rootView, subtitle, loginFacebook, loginGoogle, loginEmail, loginPassword,
        loginResetPassword, loginButton);
  }
}
