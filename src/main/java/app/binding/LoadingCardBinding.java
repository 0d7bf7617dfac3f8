/*
 * Holds direct references to the views of a loading-state card whose root is a BetterViewAnimator,
 * using view binding with no data variables. bind looks up six required children by id in a fixed
 * order. The first one that is absent aborts with a NullPointerException carrying that id's
 * resource name. Otherwise bind returns a holder in which rootView and animator are the same
 * object.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.wellavik.launcher.presentation.base.widget.BetterViewAnimator;
import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingCardBinding implements ViewBinding {
  @NonNull
  public final BetterViewAnimator rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final StateCardErrorLayout errorLayout;

  @NonNull
  public final DotsLoadingView loadingView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final BetterViewAnimator animator;

  @NonNull
  public final TextView titleView;

  /**
   * Arguments arrive in the order bind passes them, titleView before messageView, not in the order
   * the fields are declared.
   */
  public LoadingCardBinding(@NonNull BetterViewAnimator rootView,
      @NonNull AppCompatButton button, @NonNull ConstraintLayout layout,
      @NonNull StateCardErrorLayout errorLayout, @NonNull DotsLoadingView loadingView,
      @NonNull TextView titleView, @NonNull TextView messageView,
      @NonNull BetterViewAnimator animator) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.errorLayout = errorLayout;
    this.loadingView = loadingView;
    this.messageView = messageView;
    this.animator = animator;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public BetterViewAnimator getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingCardBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so that, after a break, it identifies the missing view.
    int id;
    // Breaking out of this block on the first null lookup skips the return, so the code after the
    // block runs only on failure.
    missingId: {
      id = ViewIds.primaryButton;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.errorLayout;
      StateCardErrorLayout errorLayout = (StateCardErrorLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = ViewIds.loadingView;
      DotsLoadingView loadingView = (DotsLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.bodyText;
      TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is any other view type; the root
      // gets no id check.
      final BetterViewAnimator animator = (BetterViewAnimator) rootView;
      return new LoadingCardBinding((BetterViewAnimator) rootView, button, layout, errorLayout,
          loadingView, titleView, messageView, animator);
    }
    // Example: if ViewIds.titleText is absent, the first four lookups succeed, id still holds
    // titleText here, and that id's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
