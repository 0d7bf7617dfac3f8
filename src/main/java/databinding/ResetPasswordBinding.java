/*
 * Binds the reset_password layout to typed fields for the toolbar, the two step containers with
 * their texts, the email field and the submit and back buttons. inflate builds the tree and passes
 * its root to bind, which resolves nine views by id under it. The one-argument inflate is a
 * shortcut for a detached tree. Both steps' views are bound at once, whichever one is on screen,
 * and every field is fixed once the binding is built.
 */
package databinding;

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
import com.google.android.material.appbar.MaterialToolbar;

import net.wellavik.launcher.R;

/** ViewBinding class for the reset password screen: the email form (step 1), the confirmation (step 2) and back. */
public final class ResetPasswordBinding implements ViewBinding {
  @NonNull public final View root;

  @NonNull public final MaterialToolbar toolbar;

  /**
   * Its own children, such as subtitle, resetEmail and submit, are bound as separate fields rather
   * than reached through it.
   */
  @NonNull public final View contentStep1;

  @NonNull public final TextView subtitle;

  @NonNull public final GPEditText resetEmail;

  @NonNull public final GPButton submit;

  @NonNull public final View contentStep2;

  @NonNull public final TextView success;

  @NonNull public final TextView confirmation;

  @NonNull public final GPButton back;

  private ResetPasswordBinding(@NonNull View root, @NonNull MaterialToolbar toolbar, @NonNull View contentStep1,
      @NonNull TextView subtitle, @NonNull GPEditText resetEmail, @NonNull GPButton submit,
      @NonNull View contentStep2, @NonNull TextView success, @NonNull TextView confirmation, @NonNull GPButton back) {
    this.root = root;
    this.toolbar = toolbar;
    this.contentStep1 = contentStep1;
    this.subtitle = subtitle;
    this.resetEmail = resetEmail;
    this.submit = submit;
    this.contentStep2 = contentStep2;
    this.success = success;
    this.confirmation = confirmation;
    this.back = back;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is attached
    // nowhere; the caller places it, for example as an activity's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent adds the root afterwards
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    View contentStep1 = ViewBindings.findChildViewById(rootView, R.id.contentStep1);
    TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
    GPEditText resetEmail = ViewBindings.findChildViewById(rootView, R.id.resetEmail);
    GPButton submit = ViewBindings.findChildViewById(rootView, R.id.submit);
    View contentStep2 = ViewBindings.findChildViewById(rootView, R.id.contentStep2);
    TextView success = ViewBindings.findChildViewById(rootView, R.id.success);
    TextView confirmation = ViewBindings.findChildViewById(rootView, R.id.confirmation);
    GPButton back = ViewBindings.findChildViewById(rootView, R.id.back);
    // A single missing view among the nine rejects the whole binding with a NullPointerException
    // that names the layout, not the id.
    if (toolbar == null || contentStep1 == null || subtitle == null || resetEmail == null || submit == null
        || contentStep2 == null || success == null || confirmation == null || back == null) {
      throw new NullPointerException("Missing required view in reset_password");
    }
    // The arguments are positional and several share a type, such as the TextViews and GPButtons,
    // so swapping two of them still compiles but binds the wrong views.
    return new ResetPasswordBinding(rootView, toolbar, contentStep1, subtitle, resetEmail, submit, contentStep2,
        success, confirmation, back);
  }
}
