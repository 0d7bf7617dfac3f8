/*
 * Holds direct references to the views of an error-state card whose root is a BetterViewAnimator,
 * using plain view binding with no data variables. bind looks up eight required children by id in
 * a fixed order and then builds the holder. The first child it cannot find aborts with a
 * NullPointerException that names that id's resource. The root view fills both rootView and
 * animator.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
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

public final class ErrorCardBinding implements ViewBinding {
  @NonNull
  public final BetterViewAnimator rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final StateCardErrorLayout errorLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final DotsLoadingView loadingView;

  @NonNull
  public final TextView messageView;

  /**
   * Same object as rootView, kept under a second name.
   */
  @NonNull
  public final BetterViewAnimator animator;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final TextView titleView;

  /**
   * The parameter order differs from the field order; bind passes its arguments in this
   * constructor's order.
   */
  public ErrorCardBinding(@NonNull BetterViewAnimator rootView,
      @NonNull AppCompatButton button, @NonNull ConstraintLayout layout,
      @NonNull StateCardErrorLayout errorLayout, @NonNull ImageView image,
      @NonNull DotsLoadingView loadingView, @NonNull TextView titleView,
      @NonNull TextView messageView, @NonNull TextView actionView,
      @NonNull BetterViewAnimator animator) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.errorLayout = errorLayout;
    this.image = image;
    this.loadingView = loadingView;
    this.messageView = messageView;
    this.animator = animator;
    this.actionView = actionView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public BetterViewAnimator getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorCardBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup leaves this labelled block on null and skips construction; the code after the
    // block runs only on failure, because success returns from inside it.
    missingId: {
      id = ViewIds.actionView;
      // findChildViewById searches the root's descendants; a match of the wrong class throws
      // ClassCastException here instead of reporting a missing id.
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

      id = ViewIds.imageView;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.loadingView;
      DotsLoadingView loadingView = (DotsLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      TextView actionView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a BetterViewAnimator, and
      // the root gets no id check.
      final BetterViewAnimator animator = (BetterViewAnimator) rootView;
      return new ErrorCardBinding((BetterViewAnimator) rootView, button, layout, errorLayout, image,
          loadingView, titleView, messageView, actionView, animator);
    }
    // getResourceName throws Resources.NotFoundException, not the exception below, if id is not a
    // valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the loading view is absent, id is still ViewIds.loadingView here and the message
    // ends with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
