/*
 * Binds a list screen whose root is a BetterViewAnimator and exposes typed references to its
 * buttons, card, progress bar, results list, search input, error and loading views, and two text
 * views. bind is the only way in: it looks up each child by id in a fixed order and throws naming
 * the first id that is absent. Otherwise it builds the binding. The root is stored twice, as
 * rootView and as animator, so both fields refer to the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.gesture.R;
import net.wellavik.launcher.presentation.base.widget.BetterViewAnimator;
import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;

public final class ListScreenBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final BetterViewAnimator rootView;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final StateCardErrorLayout errorLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final DotsLoadingView loadingView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatAutoCompleteTextView searchInput;

  @NonNull
  public final TextView subtitleText;

  /**
   * Same object as rootView; bind assigns both from the single root view.
   */
  @NonNull
  public final BetterViewAnimator animator;

  /**
   * Stores the views as given, without checks; only bind guarantees that they are non-null and
   * come from one hierarchy.
   */
  public ListScreenBinding(@NonNull BetterViewAnimator rootView,
      @NonNull AppCompatButton primaryButton, @NonNull ConstraintLayout contentLayout,
      @NonNull StateCardErrorLayout errorLayout, @NonNull ImageButton closeButton,
      @NonNull DotsLoadingView loadingView, @NonNull MaterialCardView cardView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull AppCompatAutoCompleteTextView searchInput,
      @NonNull TextView subtitleText, @NonNull BetterViewAnimator animator) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.closeButton = closeButton;
    this.loadingView = loadingView;
    this.cardView = cardView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.searchInput = searchInput;
    this.subtitleText = subtitleText;
    this.animator = animator;
  }

  @Override
  @NonNull
  public BetterViewAnimator getRoot() {
    return rootView;
  }

  /**
   * Expects a view already inflated from the matching layout. No inflate method exists here, so
   * callers inflate first and pass the root.
   */
  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first missing view and the
    // exception below names it. Views after that one are not checked.
    missingId: {
      id = R.id.primaryButton;
      AppCompatButton primaryButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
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

      id = R.id.closeButton;
      ImageButton closeButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.loadingView;
      DotsLoadingView loadingView = (DotsLoadingView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Field names and ids differ from here on: recyclerView comes from resultsRecyclerView,
      // titleText from searchTitleText and subtitleText from titleText. Renaming one of these ids
      // in the layout means editing the matching line here.
      id = R.id.resultsRecyclerView;
      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchTitleText;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.searchInput;
      AppCompatAutoCompleteTextView searchInput = (AppCompatAutoCompleteTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root itself is the animator, so it is cast rather than looked up and can never take
      // the missing-id path. A root of another type throws ClassCastException.
      BetterViewAnimator animator = (BetterViewAnimator) rootView;

      return new ListScreenBinding((BetterViewAnimator) rootView, primaryButton, contentLayout,
          errorLayout, closeButton, loadingView, cardView, progressBar, recyclerView, titleText,
          searchInput, subtitleText, animator);
    }
    // Reached only after a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
