/*
 * Collects the home-screen state views under a BetterViewAnimator root into one holder. It offers
 * only bind, so the caller supplies an already inflated view. bind looks up ten children by id in
 * a fixed order and stops at the first absent one, reporting it by resource name. Otherwise it
 * returns a holder whose fields stay fixed for its life.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;
import net.wellavik.launcher.presentation.base.widget.BetterViewAnimator;
import net.wellavik.launcher.presentation.homescreen.cards.factory.cards.checklist.viewholder.layouts.CheckListCompletedLayout;
import net.wellavik.launcher.presentation.homescreen.cards.layouts.StateCardErrorLayout;
import net.wellavik.planner.ui.views.loading.DotsLoadingView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeScreenStateBinding implements ViewBinding {
  @NonNull
  public final BetterViewAnimator rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final StateCardErrorLayout errorCard;

  @NonNull
  public final DotsLoadingView loadingView;

  @NonNull
  public final CheckListCompletedLayout checklist;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView footerText;

  /**
   * Refers to the same object as rootView; bind fills both from the root passed in.
   */
  @NonNull
  public final BetterViewAnimator animatorSecondary;

  /**
   * Stores the references as given with no checks of its own; bind is what ensures each one was
   * found.
   */
  public HomeScreenStateBinding(@NonNull BetterViewAnimator rootView,
      @NonNull ConstraintLayout container, @NonNull StateCardErrorLayout errorCard,
      @NonNull DotsLoadingView loadingView, @NonNull CheckListCompletedLayout checklist,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView list, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView countText, @NonNull TextView footerText,
      @NonNull BetterViewAnimator animatorSecondary) {
    this.rootView = rootView;
    this.container = container;
    this.errorCard = errorCard;
    this.loadingView = loadingView;
    this.checklist = checklist;
    this.progressBar = progressBar;
    this.list = list;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.footerText = footerText;
    this.animatorSecondary = animatorSecondary;
  }

  @Override
  @NonNull
  public BetterViewAnimator getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenStateBinding bind(@NonNull View rootView) {
    // Resolves each required child view; the first missing one is reported by its resource name.
    int id;
    // The lookup order decides which id is reported when several are absent. For example, a root
    // missing both loading_dots and progress_bar reports loading_dots, the earlier of the two.
    missingId: {
      id = ViewIds.content_container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.error_layout;
      StateCardErrorLayout errorCard = (StateCardErrorLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorCard == null) {
        break missingId;
      }

      id = ViewIds.loading_dots;
      DotsLoadingView loadingView = (DotsLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.completed_layout;
      CheckListCompletedLayout checklist = (CheckListCompletedLayout) ViewBindings.findChildViewById(rootView, id);
      if (checklist == null) {
        break missingId;
      }

      id = ViewIds.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.tasks_list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.state_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.state_message;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // countText is looked up under ViewIds.subtitle_text; the search runs only beneath this
      // root, so the same id used in other layouts does not interfere.
      id = ViewIds.subtitle_text;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.state_footer;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // No lookup happens here: the secondary animator is the root itself, so this cast and the
      // one below both require the root to be a BetterViewAnimator.
      BetterViewAnimator animatorSecondary = (BetterViewAnimator) rootView;

      return new HomeScreenStateBinding((BetterViewAnimator) rootView, container, errorCard,
          loadingView, checklist, progressBar, list, titleText, subtitleText, countText, footerText,
          animatorSecondary);
    }
    // Reached only through a break, with id naming the first child that was absent;
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
