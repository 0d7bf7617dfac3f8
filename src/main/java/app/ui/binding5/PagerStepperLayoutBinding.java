/*
 * Binds the pager-with-stepper layout: inflate creates the tree from LayoutIds.pagerStepperLayout,
 * and bind finds six child views by id. bind either returns a binding whose fields point at them
 * or throws a NullPointerException naming the first id not found. The root must be a
 * CoordinatorLayout, since bind casts to it. Unlike the onboarding binding, only the
 * three-argument inflate exists here.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gpstepper.GPStepper;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;
import net.wellavik.planner.ui.views.viewpager.NonSwipeableViewPager;

public final class PagerStepperLayoutBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Looked up under ViewIds.stepperImageView; several fields here use shorter names than their
   * ids.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConnectionErrorView connectionErrorView;

  /**
   * Looked up under ViewIds.stepperLoadingView.
   */
  @NonNull
  public final CorporateLoadingView loadingView;

  @NonNull
  public final GPStepper stepper;

  @NonNull
  public final TextView textView;

  /**
   * Looked up under ViewIds.stepperViewPager; the view there must be a NonSwipeableViewPager or
   * the assignment in bind fails its cast.
   */
  @NonNull
  public final NonSwipeableViewPager viewPager;

  public PagerStepperLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView imageView, @NonNull ConnectionErrorView connectionErrorView,
      @NonNull CorporateLoadingView loadingView, @NonNull GPStepper stepper,
      @NonNull TextView textView, @NonNull NonSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.connectionErrorView = connectionErrorView;
    this.loadingView = loadingView;
    this.stepper = stepper;
    this.textView = textView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerStepperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's LayoutParams
    // from the parent's type. Attaching is then done by addView only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.pagerStepperLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerStepperLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, with its id still in "id".
    int id;
    // A null result breaks out with id still holding the id that failed, and the code after the
    // block reports it.
    missingId: {
      id = ViewIds.stepperImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.connectionErrorView;
      ConnectionErrorView connectionErrorView = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorView == null) {
        break missingId;
      }

      id = ViewIds.stepperLoadingView;
      CorporateLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.stepper;
      GPStepper stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      id = ViewIds.stepperTextView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.stepperViewPager;
      NonSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached when all six lookups returned non-null; a root that is not a
      // CoordinatorLayout fails this cast.
      return new PagerStepperLayoutBinding((CoordinatorLayout) rootView, imageView,
          connectionErrorView, loadingView, stepper, textView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
