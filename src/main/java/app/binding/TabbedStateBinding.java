/*
 * Binds a tabbed screen whose root is a BetterViewAnimator, giving typed references to two
 * buttons, a content layout, an error layout, a loading view, a list, a tab layout, and title and
 * subtitle text. bind looks up the nine children by id in a fixed order and throws naming the
 * first one missing. Otherwise it builds the binding, storing the root both as rootView and as
 * animator.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.gesture.R;
import net.wellavik.launcher.presentation.base.widget.BetterViewAnimator;
import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;

public final class TabbedStateBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final BetterViewAnimator rootView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final StateCardErrorLayout errorLayout;

  @NonNull
  public final DotsLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Same object as rootView, since bind casts the one root for both.
   */
  @NonNull
  public final BetterViewAnimator animator;

  /**
   * Takes the views as given, with no checks; only bind guarantees that they are non-null.
   */
  public TabbedStateBinding(@NonNull BetterViewAnimator rootView,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
      @NonNull ConstraintLayout contentLayout, @NonNull StateCardErrorLayout errorLayout,
      @NonNull DotsLoadingView loadingView, @NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabLayout, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull BetterViewAnimator animator) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.animator = animator;
  }

  @Override
  @NonNull
  public BetterViewAnimator getRoot() {
    return rootView;
  }

  /**
   * Expects the root of an already inflated layout. No inflate method exists here, so callers
   * inflate first.
   */
  @NonNull
  public static TabbedStateBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the missing view.
    int id;
    // Any null lookup breaks out of this block to the exception, so the constructor runs only when
    // all nine views exist. The order decides which missing id is reported when several are
    // absent.
    missingId: {
      id = R.id.firstButton;
      AppCompatButton firstButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      AppCompatButton secondButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      StateCardErrorLayout errorLayout = (StateCardErrorLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      DotsLoadingView loadingView = (DotsLoadingView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it never takes the missing-id path. A root of another
      // type throws ClassCastException instead.
      BetterViewAnimator animator = (BetterViewAnimator) rootView;

      return new TabbedStateBinding((BetterViewAnimator) rootView, firstButton, secondButton,
          contentLayout, errorLayout, loadingView, recyclerView, tabLayout, titleText, subtitleText,
          animator);
    }
    // Turns the numeric id into its resource name for the message; getResourceName itself throws
    // Resources.NotFoundException if the id is not in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
