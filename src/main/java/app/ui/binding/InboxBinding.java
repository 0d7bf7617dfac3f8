/*
 * Holds typed references to the sixteen views of the inbox layout, so callers can reach them
 * without repeated lookups. inflate creates the view tree from LayoutIds.inbox and passes its root
 * to bind, or bind can wrap a view that was inflated elsewhere. bind looks up each of the fifteen
 * required children by ID in a fixed order. It builds the binding only when every lookup succeeds,
 * and otherwise throws a NullPointerException naming the first missing resource. Every field is
 * final and set once in the constructor, so a binding never changes after it is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.res.LayoutIds;
import app.attributes2.MenuItemIds;

import net.wellavik.planner.features.inbox.presentation.views.InboxConversationStateView;
import net.wellavik.planner.features.inbox.presentation.views.MessageInputView;
import net.wellavik.planner.features.inbox.presentation.views.MessagePresetsView;
import net.wellavik.planner.features.inbox.presentation.views.RecommendationsBannerView;
import net.wellavik.planner.features.inbox.presentation.views.VendorNotActiveView;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;
import net.wellavik.planner.ui.views.reviewsummary.ReviewSummaryView;

public final class InboxBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Bound from the recyclerView ID, so the field name differs from the ID it comes from.
   */
  @NonNull
  public final RecyclerView conversation;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Bound from the linearLayout ID.
   */
  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Bound from the secondRecyclerView ID, a list separate from conversation.
   */
  @NonNull
  public final RecyclerView attachments;

  @NonNull
  public final ConnectionErrorView error;

  @NonNull
  public final MessageInputView input;

  @NonNull
  public final CorporateLoadingView loading;

  @NonNull
  public final VendorNotActiveView vendorNotActive;

  @NonNull
  public final MessagePresetsView presets;

  @NonNull
  public final RecommendationsBannerView recommendationsBanner;

  /**
   * Bound from the conversationStateView ID.
   */
  @NonNull
  public final InboxConversationStateView stateHeader;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Bound from the reviewSummaryView ID.
   */
  @NonNull
  public final ReviewSummaryView vendor;

  /**
   * Only stores the given views and does no lookups or checks. The argument order must match the
   * order bind passes them in: recyclerView becomes conversation and secondRecyclerView becomes
   * attachments.
   */
  public InboxBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView secondRecyclerView,
      @NonNull ConnectionErrorView connectionErrorView, @NonNull MessageInputView messageInputView,
      @NonNull CorporateLoadingView corporateLoadingView,
      @NonNull VendorNotActiveView vendorNotActiveView,
      @NonNull MessagePresetsView messagePresetsView,
      @NonNull RecommendationsBannerView recommendationsBannerView,
      @NonNull InboxConversationStateView conversationStateView, @NonNull MaterialToolbar toolbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ReviewSummaryView reviewSummaryView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.conversation = recyclerView;
    this.contentLayout = contentLayout;
    this.bottomContainer = linearLayout;
    this.attachments = secondRecyclerView;
    this.error = connectionErrorView;
    this.input = messageInputView;
    this.loading = corporateLoadingView;
    this.vendorNotActive = vendorNotActiveView;
    this.presets = messagePresetsView;
    this.recommendationsBanner = recommendationsBannerView;
    this.stateHeader = conversationStateView;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.vendor = reviewSummaryView;
  }

  /**
   * Returns the root passed to bind, typed as ConstraintLayout rather than View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater use parent for the root's layout
    // parameters. Attaching separately below means bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(LayoutIds.inbox, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so a failed lookup leaves it pointing at the
    // missing view for the message below.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. Because the
    // lookups run in order, only the first missing view is reported even if several are absent.
    missingId: {
      id = MenuItemIds.appBar;
      // findChildViewById returns null when no view under rootView has the ID, and that null is
      // what every check here handles.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = MenuItemIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = MenuItemIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = MenuItemIds.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = MenuItemIds.secondRecyclerView;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = MenuItemIds.connectionErrorView;
      ConnectionErrorView connectionErrorView = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorView == null) {
        break missingId;
      }

      id = MenuItemIds.messageInputView;
      MessageInputView messageInputView = ViewBindings.findChildViewById(rootView, id);
      if (messageInputView == null) {
        break missingId;
      }

      id = MenuItemIds.corporateLoadingView;
      CorporateLoadingView corporateLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (corporateLoadingView == null) {
        break missingId;
      }

      id = MenuItemIds.vendorNotActiveView;
      VendorNotActiveView vendorNotActiveView = ViewBindings.findChildViewById(rootView, id);
      if (vendorNotActiveView == null) {
        break missingId;
      }

      id = MenuItemIds.messagePresetsView;
      MessagePresetsView messagePresetsView = ViewBindings.findChildViewById(rootView, id);
      if (messagePresetsView == null) {
        break missingId;
      }

      id = MenuItemIds.recommendationsBannerView;
      RecommendationsBannerView recommendationsBannerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsBannerView == null) {
        break missingId;
      }

      id = MenuItemIds.conversationStateView;
      InboxConversationStateView conversationStateView = ViewBindings.findChildViewById(rootView, id);
      if (conversationStateView == null) {
        break missingId;
      }

      id = MenuItemIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = MenuItemIds.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = MenuItemIds.reviewSummaryView;
      ReviewSummaryView reviewSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (reviewSummaryView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new InboxBinding((ConstraintLayout) rootView, appBar, recyclerView, contentLayout,
          linearLayout, secondRecyclerView, connectionErrorView, messageInputView,
          corporateLoadingView, vendorNotActiveView, messagePresetsView, recommendationsBannerView,
          conversationStateView, toolbar, collapsingToolbar, reviewSummaryView);
    }
    // getResourceName turns the numeric ID into its resource name, so the error names the view
    // that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
