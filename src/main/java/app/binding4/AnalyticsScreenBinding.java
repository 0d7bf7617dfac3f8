/*
 * Holds direct references to the views of an analytics screen whose root is a FrameLayout: a
 * header, four section views, a connection-error view, a loading view and a scroll container. The
 * static bind method looks up each child by resource ID beneath the given root. It stops at the
 * first one that is absent and throws; otherwise it hands every view to the constructor, which
 * only stores them in final fields. Nothing is looked up again later, so a binding reflects the
 * view tree as it stood when bind ran. No inflate method is offered here, so callers inflate the
 * layout themselves and pass its root in.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.planner.multi.guestlist.presentation.views.AnalyticsHeaderView;
import net.wellavik.planner.multi.guestlist.presentation.views.AnalyticsSectionView;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import app.res.ViewIds;

public final class AnalyticsScreenBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final AnalyticsHeaderView analyticsHeader;

  /**
   * The four section views share one type, so only their IDs tell them apart; swapping two IDs in
   * the layout would bind the wrong section without any error.
   */
  @androidx.annotation.NonNull
  public final AnalyticsSectionView sectionOne;

  @androidx.annotation.NonNull
  public final AnalyticsSectionView sectionTwo;

  @androidx.annotation.NonNull
  public final AnalyticsSectionView sectionThree;

  @androidx.annotation.NonNull
  public final AnalyticsSectionView sectionFour;

  @androidx.annotation.NonNull
  public final ConnectionErrorView connectionErrorView;

  @androidx.annotation.NonNull
  public final CorporateLoadingView loadingView;

  @androidx.annotation.NonNull
  public final NestedScrollView scrollView;

  @androidx.annotation.NonNull
  public final FrameLayout rootLayout;

  public AnalyticsScreenBinding(@androidx.annotation.NonNull final FrameLayout rootLayout,
      @androidx.annotation.NonNull final AnalyticsHeaderView analyticsHeader,
      @androidx.annotation.NonNull final AnalyticsSectionView sectionOne,
      @androidx.annotation.NonNull final AnalyticsSectionView sectionTwo,
      @androidx.annotation.NonNull final AnalyticsSectionView sectionThree,
      @androidx.annotation.NonNull final AnalyticsSectionView sectionFour,
      @androidx.annotation.NonNull final ConnectionErrorView connectionErrorView,
      @androidx.annotation.NonNull final CorporateLoadingView loadingView,
      @androidx.annotation.NonNull final NestedScrollView scrollView) {
    this.rootLayout = rootLayout;
    this.analyticsHeader = analyticsHeader;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.connectionErrorView = connectionErrorView;
    this.loadingView = loadingView;
    this.scrollView = scrollView;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static AnalyticsScreenBinding bind(@androidx.annotation.NonNull final View rootView) {
    // id always holds the ID of the lookup in progress, so when a break leaves the block it still
    // names the view that was not found.
    int id;
    // Each failed lookup breaks out to the error path below, and reaching the return inside means
    // all eight lookups succeeded. Lookups run in field order, so if both the header and section
    // two are missing, the header's ID is the one reported.
    missingId: {
      id = ViewIds.analyticsHeader;
      AnalyticsHeaderView analyticsHeader = ViewBindings.findChildViewById(rootView, id);
      if (analyticsHeader == null) {
        break missingId;
      }

      id = ViewIds.analyticsSectionOne;
      AnalyticsSectionView sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = ViewIds.analyticsSectionTwo;
      AnalyticsSectionView sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = ViewIds.analyticsSectionThree;
      AnalyticsSectionView sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = ViewIds.analyticsSectionFour;
      AnalyticsSectionView sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = ViewIds.connectionError;
      ConnectionErrorView connectionErrorView = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorView == null) {
        break missingId;
      }

      id = ViewIds.loading;
      CorporateLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.analyticsScroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type fails here with
      // ClassCastException even after every lookup passes, because findChildViewById searches only
      // beneath the root and never checks the root itself.
      return new AnalyticsScreenBinding((FrameLayout) rootView, analyticsHeader, sectionOne,
          sectionTwo, sectionThree, sectionFour, connectionErrorView, loadingView, scrollView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
