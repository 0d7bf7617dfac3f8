/*
 * Collects the sixteen named child views of a screen whose root is a CoordinatorLayout, combining
 * a connection error view, a loading view, text slots, images and two GPButtons. Only bind is
 * offered, so callers supply an already inflated hierarchy, and bind resolves every child before
 * any binding object exists. The result is all-or-nothing: either every field is set and non-null,
 * or bind throws naming the first absent view.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import app.resources3.ResourceIdsD;

public final class ConnectionErrorLoadingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Looked up under ResourceIdsD.connectionIcon; the field name does not follow the id name.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final GPButton primaryButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView noteView;

  /**
   * Comes from ResourceIdsD.connectionErrorView, while RecyclerToolbarBinding reads its error view
   * from ResourceIdsD.errorView, so the two layouts use different ids for this role.
   */
  @NonNull
  public final ConnectionErrorView errorView;

  @NonNull
  public final TextView bodyView;

  /**
   * Read from ResourceIdsD.connectionLoadingView, distinct from the ResourceIdsD.loadingView id
   * that the list bindings use.
   */
  @NonNull
  public final CorporateLoadingView loadingView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final GPButton secondaryButton;

  /**
   * Parameters follow the lookup order in bind, not the field declaration order; many share the
   * type TextView or ImageView, so swapping two arguments still compiles and binds the wrong view
   * without any error.
   */
  public ConnectionErrorLoadingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView icon, @NonNull GPButton primaryButton,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout actionLayout,
      @NonNull TextView titleView, @NonNull ImageView logoImage, @NonNull TextView subtitleView,
      @NonNull ConnectionErrorView errorView, @NonNull TextView bodyView,
      @NonNull CorporateLoadingView loadingView, @NonNull TextView headerView,
      @NonNull TextView footerView, @NonNull GPButton secondaryButton,
      @NonNull TextView captionView, @NonNull LinearLayout footerLayout,
      @NonNull TextView noteView) {
    // Each field is assigned exactly once here, so the binding never changes after bind returns
    // and holds references to the views found in the hierarchy.
    this.rootView = rootView;
    this.icon = icon;
    this.primaryButton = primaryButton;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.titleView = titleView;
    this.logoImage = logoImage;
    this.subtitleView = subtitleView;
    this.errorView = errorView;
    this.bodyView = bodyView;
    this.loadingView = loadingView;
    this.headerView = headerView;
    this.footerView = footerView;
    this.secondaryButton = secondaryButton;
    this.captionView = captionView;
    this.footerLayout = footerLayout;
    this.noteView = noteView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionErrorLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in constructor order, so when several views are absent the error reports the
      // earliest; for example, with both primaryButton and noteView gone, the message names
      // ResourceIdsD.primaryButton.
      id = ResourceIdsD.connectionIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // primaryButton and secondaryButton share the GPButton type and are told apart only by their
      // ids, ResourceIdsD.primaryButton and ResourceIdsD.secondaryButton.
      id = ResourceIdsD.primaryButton;
      GPButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIdsD.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIdsD.actionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ResourceIdsD.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIdsD.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIdsD.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIdsD.connectionErrorView;
      ConnectionErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ResourceIdsD.bodyView;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = ResourceIdsD.connectionLoadingView;
      CorporateLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ResourceIdsD.headerView;
      TextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = ResourceIdsD.footerView;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = ResourceIdsD.secondaryButton;
      GPButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIdsD.captionView;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = ResourceIdsD.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIdsD.noteView;
      TextView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      // The CoordinatorLayout cast is the only check on the root itself; a root of another type
      // throws ClassCastException even though every child was found.
      return new ConnectionErrorLoadingBinding((CoordinatorLayout) rootView, icon, primaryButton,
          contentLayout, actionLayout, titleView, logoImage, subtitleView, errorView, bodyView,
          loadingView, headerView, footerView, secondaryButton, captionView, footerLayout,
          noteView);
    }
    // getResourceName resolves against the root's Resources and throws Resources.NotFoundException
    // if the id is not a known resource, in place of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
