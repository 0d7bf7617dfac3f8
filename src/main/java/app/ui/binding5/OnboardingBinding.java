/*
 * Holds typed references to the thirteen child views of the onboarding layout plus its
 * ConstraintLayout root. inflate builds the view tree from LayoutIds.onboarding and hands the root
 * to bind. bind looks up each child by id in a fixed order and either constructs the binding or
 * throws, naming the first id it could not find. The public fields are final and set once in the
 * constructor, so a binding keeps pointing at the views it was built with, and callers reach the
 * whole tree through getRoot.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import net.wellavik.planner.multi.onboarding.presentation.views.HomeView;
import net.wellavik.planner.multi.onboarding.presentation.views.LoginView;
import net.wellavik.planner.multi.onboarding.presentation.views.RegisterStep1View;
import net.wellavik.planner.multi.onboarding.presentation.views.RegisterStep2View;
import net.wellavik.planner.multi.onboarding.presentation.views.ResetPasswordView;
import net.wellavik.planner.multi.onboarding.presentation.views.signupsteps.SignupStepsHomeView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

public final class OnboardingBinding implements ViewBinding {
  /**
   * The root view, the same object that bind received and cast; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final HomeView home;

  @NonNull
  public final FrameLayout container;

  /**
   * Bound from ViewIds.cardView, not from an id matching the field name.
   */
  @NonNull
  public final MaterialCardView ghostBack;

  @NonNull
  public final CorporateLoadingView loading;

  @NonNull
  public final LoginView login;

  /**
   * Bound from ViewIds.onboardingImageView.
   */
  @NonNull
  public final ImageView logo;

  /**
   * Bound from ViewIds.onboardingViewPager.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RegisterStep1View registerStep1;

  @NonNull
  public final RegisterStep2View registerStep2;

  @NonNull
  public final ResetPasswordView resetPassword;

  @NonNull
  public final SignupStepsHomeView signupSteps;

  /**
   * Bound from ViewIds.onboardingTextView.
   */
  @NonNull
  public final TextView skip;

  public OnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull View separator,
      @NonNull HomeView homeView, @NonNull FrameLayout container,
      @NonNull MaterialCardView cardView, @NonNull CorporateLoadingView loadingView,
      @NonNull LoginView loginView, @NonNull ImageView imageView, @NonNull ViewPager viewPager,
      @NonNull RegisterStep1View registerStep1View, @NonNull RegisterStep2View registerStep2View,
      @NonNull ResetPasswordView resetPasswordView,
      @NonNull SignupStepsHomeView signupStepsHomeView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.separator = separator;
    this.home = homeView;
    this.container = container;
    this.ghostBack = cardView;
    this.loading = loadingView;
    this.login = loginView;
    this.logo = imageView;
    this.pager = viewPager;
    this.registerStep1 = registerStep1View;
    this.registerStep2 = registerStep2View;
    this.resetPassword = resetPasswordView;
    this.signupSteps = signupStepsHomeView;
    this.skip = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout_ attributes on the XML root get no parent to build
   * LayoutParams from, and the root is left unattached.
   */
  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated with attachToRoot false and added by hand below, so the parent
    // still supplies the root's LayoutParams even when nothing is attached.
    View root = inflater.inflate(LayoutIds.onboarding, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several views are absent only the first missing one is
   * reported.
   */
  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id still in "id".
    int id;
    // The labeled block lets every failed lookup leave with a single break, skipping the return
    // and reaching one shared throw after the block.
    missingId: {
      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.homeView;
      HomeView homeView = ViewBindings.findChildViewById(rootView, id);
      if (homeView == null) {
        break missingId;
      }

      id = ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Several ids differ from field names, e.g. onboardingLoadingView binds to loading.
      id = ViewIds.onboardingLoadingView;
      CorporateLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.loginView;
      LoginView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = ViewIds.onboardingImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.onboardingViewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ViewIds.registerStep1View;
      RegisterStep1View registerStep1View = ViewBindings.findChildViewById(rootView, id);
      if (registerStep1View == null) {
        break missingId;
      }

      id = ViewIds.registerStep2View;
      RegisterStep2View registerStep2View = ViewBindings.findChildViewById(rootView, id);
      if (registerStep2View == null) {
        break missingId;
      }

      id = ViewIds.resetPasswordView;
      ResetPasswordView resetPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordView == null) {
        break missingId;
      }

      id = ViewIds.signupStepsHomeView;
      SignupStepsHomeView signupStepsHomeView = ViewBindings.findChildViewById(rootView, id);
      if (signupStepsHomeView == null) {
        break missingId;
      }

      id = ViewIds.onboardingTextView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast assumes the layout root
      // is a ConstraintLayout, and any other root type throws ClassCastException here.
      return new OnboardingBinding((ConstraintLayout) rootView, separator, homeView, container,
          cardView, loadingView, loginView, imageView, viewPager, registerStep1View,
          registerStep2View, resetPasswordView, signupStepsHomeView, textView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
