/*
 * Holds typed references to every view of the sign-up form, found by id when the binding is built.
 * inflate inflates the layout and hands the root to bind, which looks up all twenty-three child
 * views first and only then checks them together, throwing if any is absent. Once built, the
 * binding never changes its references, so callers can read any field without null checks. The
 * social and the plain containers are both bound at once, and the binding itself shows or hides
 * neither.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpcheckbox.GPCheckBox;
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDown;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;
import com.bravatec.android.lib.design_system.views.gptoggle.GPToggle;

import net.wellavik.launcher.R;

/**
 * ViewBinding class for the sign-up form: the log-in link, Facebook and Google, the social account
 * header or the plain fields, role, birth date, country and city, legal conditions, newsletter,
 * the sign-up button and the toast holder.
 */
public final class FragmentSignupBinding implements ViewBinding {
  /**
   * The root is kept as a plain View, so bind accepts any root type.
   */
  @NonNull public final View root;

  @NonNull public final TextView subtitle;

  @NonNull public final GPButton facebookButton;

  @NonNull public final GPButton googleButton;

  @NonNull public final View socialSigninContainer;

  @NonNull public final ImageView socialSigninAvatar;

  @NonNull public final TextView socialSigninTitle;

  @NonNull public final View nonSocialSigninContainer;

  @NonNull public final GPEditText name;

  @NonNull public final GPEditText email;

  @NonNull public final GPEditText password;

  @NonNull public final TextView roleTitle;

  /**
   * roleToggle and roleSelector are both bound, and the binding does not choose between them.
   */
  @NonNull public final GPToggle roleToggle;

  @NonNull public final GPDropDown roleSelector;

  @NonNull public final GPDropDown birthDate;

  @NonNull public final GPDropDown country;

  @NonNull public final GPDropDown city;

  @NonNull public final GPEditText secondaryEmail;

  /**
   * A GPCheckBox bound apart from its text, which is the tvLegalConditions TextView.
   */
  @NonNull public final GPCheckBox ivLegalConditions;

  @NonNull public final TextView tvLegalConditions;

  @NonNull public final View rlNewsLetterCheck;

  @NonNull public final GPCheckBox cbNewsletter;

  @NonNull public final GPButton signUpButton;

  /**
   * Among the bound holders this is the only one typed more narrowly than View, as a FrameLayout.
   */
  @NonNull public final FrameLayout flBottomSnackBar;

  /**
   * Private, so bind is the only way to build a binding, and it passes each view in the order
   * listed here.
   */
  private FragmentSignupBinding(@NonNull View root, @NonNull TextView subtitle, @NonNull GPButton facebookButton,
      @NonNull GPButton googleButton, @NonNull View socialSigninContainer, @NonNull ImageView socialSigninAvatar,
      @NonNull TextView socialSigninTitle, @NonNull View nonSocialSigninContainer, @NonNull GPEditText name,
      @NonNull GPEditText email, @NonNull GPEditText password, @NonNull TextView roleTitle,
      @NonNull GPToggle roleToggle, @NonNull GPDropDown roleSelector, @NonNull GPDropDown birthDate,
      @NonNull GPDropDown country, @NonNull GPDropDown city, @NonNull GPEditText secondaryEmail,
      @NonNull GPCheckBox ivLegalConditions, @NonNull TextView tvLegalConditions, @NonNull View rlNewsLetterCheck,
      @NonNull GPCheckBox cbNewsletter, @NonNull GPButton signUpButton, @NonNull FrameLayout flBottomSnackBar) {
    // Fields are final and set only here, so a binding's views never change after bind.
    this.root = root;
    this.subtitle = subtitle;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.socialSigninContainer = socialSigninContainer;
    this.socialSigninAvatar = socialSigninAvatar;
    this.socialSigninTitle = socialSigninTitle;
    this.nonSocialSigninContainer = nonSocialSigninContainer;
    this.name = name;
    this.email = email;
    this.password = password;
    this.roleTitle = roleTitle;
    this.roleToggle = roleToggle;
    this.roleSelector = roleSelector;
    this.birthDate = birthDate;
    this.country = country;
    this.city = city;
    this.secondaryEmail = secondaryEmail;
    this.ivLegalConditions = ivLegalConditions;
    this.tvLegalConditions = tvLegalConditions;
    this.rlNewsLetterCheck = rlNewsLetterCheck;
    this.cbNewsletter = cbNewsletter;
    this.signUpButton = signUpButton;
    this.flBottomSnackBar = flBottomSnackBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent without attaching, so layout params match the parent's type, and
    // then added by hand. attachToParent true needs a non-null parent, and a null parent leaves
    // the root's layout attributes unapplied.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // findChildViewById searches the views below rootView, not rootView itself, and returns null
    // when nothing has the id. The results are only checked once all lookups are done.
    TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
    GPButton facebookButton = ViewBindings.findChildViewById(rootView, R.id.facebookButton);
    GPButton googleButton = ViewBindings.findChildViewById(rootView, R.id.googleButton);
    View socialSigninContainer = ViewBindings.findChildViewById(rootView, R.id.socialSigninContainer);
    ImageView socialSigninAvatar = ViewBindings.findChildViewById(rootView, R.id.socialSigninAvatar);
    TextView socialSigninTitle = ViewBindings.findChildViewById(rootView, R.id.socialSigninTitle);
    View nonSocialSigninContainer = ViewBindings.findChildViewById(rootView, R.id.nonSocialSigninContainer);
    GPEditText name = ViewBindings.findChildViewById(rootView, R.id.name);
    GPEditText email = ViewBindings.findChildViewById(rootView, R.id.email);
    GPEditText password = ViewBindings.findChildViewById(rootView, R.id.password);
    TextView roleTitle = ViewBindings.findChildViewById(rootView, R.id.roleTitle);
    GPToggle roleToggle = ViewBindings.findChildViewById(rootView, R.id.roleToggle);
    GPDropDown roleSelector = ViewBindings.findChildViewById(rootView, R.id.roleSelector);
    GPDropDown birthDate = ViewBindings.findChildViewById(rootView, R.id.birthDate);
    GPDropDown country = ViewBindings.findChildViewById(rootView, R.id.country);
    GPDropDown city = ViewBindings.findChildViewById(rootView, R.id.city);
    GPEditText secondaryEmail = ViewBindings.findChildViewById(rootView, R.id.secondaryEmail);
    GPCheckBox ivLegalConditions = ViewBindings.findChildViewById(rootView, R.id.ivLegalConditions);
    TextView tvLegalConditions = ViewBindings.findChildViewById(rootView, R.id.tvLegalConditions);
    View rlNewsLetterCheck = ViewBindings.findChildViewById(rootView, R.id.rlNewsLetterCheck);
    GPCheckBox cbNewsletter = ViewBindings.findChildViewById(rootView, R.id.cbNewsletter);
    GPButton signUpButton = ViewBindings.findChildViewById(rootView, R.id.signUpButton);
    FrameLayout flBottomSnackBar = ViewBindings.findChildViewById(rootView, R.id.flBottomSnackBar);
    // One check covers all twenty-three views, so the exception only says that some view of
    // fragment_signup is absent, not which one.
    if (subtitle == null || facebookButton == null || googleButton == null || socialSigninContainer == null
        || socialSigninAvatar == null || socialSigninTitle == null || nonSocialSigninContainer == null
        || name == null || email == null || password == null || roleTitle == null || roleToggle == null
        || roleSelector == null || birthDate == null || country == null || city == null
        || secondaryEmail == null || ivLegalConditions == null || tvLegalConditions == null
        || rlNewsLetterCheck == null || cbNewsletter == null || signUpButton == null
        || flBottomSnackBar == null) {
      throw new NullPointerException("Missing required view in fragment_signup");
    }
    // Arguments go by position and several share a type: name, email, password and secondaryEmail
    // are all GPEditText, and roleSelector, birthDate, country and city are all GPDropDown. A
    // swapped pair would compile and bind the wrong views, so the order here must follow the
    // constructor's parameter list exactly.
    return new FragmentSignupBinding(rootView, subtitle, facebookButton, googleButton, socialSigninContainer,
        socialSigninAvatar, socialSigninTitle, nonSocialSigninContainer, name, email, password, roleTitle,
        roleToggle, roleSelector, birthDate, country, city, secondaryEmail, ivLegalConditions, tvLegalConditions,
        rlNewsLetterCheck, cbNewsletter, signUpButton, flBottomSnackBar);
  }
}
