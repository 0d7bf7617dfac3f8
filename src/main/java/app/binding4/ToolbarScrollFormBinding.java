/*
 * Holds the views of a CoordinatorLayout form screen: an app bar, toolbar, title, image, button,
 * card, two scroll containers, and loading and connection error views. It also holds three nested
 * bindings: SwitchCardsBinding, CardSectionBinding and ToolbarSectionBinding. bind resolves the
 * fourteen children by id in a fixed order, binding each nested section as soon as its root is
 * found. It either builds the holder or throws a NullPointerException naming the first missing id.
 */
package app.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

import app.resources3.ViewIds;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

public final class ToolbarScrollFormBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * switches wraps the subtree found under ViewIds.switchCards; SwitchCardsBinding.bind requires
   * that subtree's root to be a LinearLayout containing both switch cards.
   */
  @NonNull
  public final SwitchCardsBinding switches;

  @NonNull
  public final ConnectionErrorView connectionError;

  @NonNull
  public final CorporateLoadingView loading;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardSectionBinding form;

  @NonNull
  public final LinearLayout container;

  /**
   * Two scroll containers are bound: scroll from ViewIds.nestedScroll as a NestedScrollView, and
   * scrollView from ViewIds.scrollView as a plain ScrollView.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final GPButton button;

  @NonNull
  public final MaterialCardView card;

  /**
   * header is a ToolbarSectionBinding built from the child under ViewIds.toolbarSection, separate
   * from the toolbar field found directly under ViewIds.toolbar.
   */
  @NonNull
  public final ToolbarSectionBinding header;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView title;

  public ToolbarScrollFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull SwitchCardsBinding switches,
      @NonNull ConnectionErrorView connectionError, @NonNull CorporateLoadingView loading,
      @NonNull ImageView image, @NonNull CardSectionBinding form,
      @NonNull LinearLayout container, @NonNull NestedScrollView scroll,
      @NonNull ScrollView scrollView, @NonNull GPButton button, @NonNull MaterialCardView card,
      @NonNull ToolbarSectionBinding header, @NonNull MaterialToolbar toolbar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.switches = switches;
    this.connectionError = connectionError;
    this.loading = loading;
    this.image = image;
    this.form = form;
    this.container = container;
    this.scroll = scroll;
    this.scrollView = scrollView;
    this.button = button;
    this.card = card;
    this.header = header;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScrollFormBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // A break leaves the block with id set to the failed lookup and skips the return; a missing
    // button, say, leaves id at ViewIds.button.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.switchCards;
      View switches = ViewBindings.findChildViewById(rootView, id);
      if (switches == null) {
        break missingId;
      }
      // If a switch card is missing, SwitchCardsBinding.bind throws its own NullPointerException
      // naming one of its ids, so this method's later lookups never run.
      SwitchCardsBinding binding_switches = SwitchCardsBinding.bind(switches);

      id = ViewIds.connectionError;
      ConnectionErrorView connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }

      id = ViewIds.loading;
      CorporateLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.formSection;
      View form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }
      // Like the switches section, the form subtree is bound immediately, before the remaining
      // lookups, and is discarded if a later child is missing.
      CardSectionBinding binding_form = CardSectionBinding.bind(form);

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.nestedScroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.button;
      GPButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.toolbarSection;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // This third nested binding is built before toolbar and title are checked.
      ToolbarSectionBinding binding_header = ToolbarSectionBinding.bind(header);

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only after all fourteen lookups succeed is the root cast to CoordinatorLayout, so a wrong
      // root type appears as a ClassCastException.
      return new ToolbarScrollFormBinding((CoordinatorLayout) rootView, appBar, binding_switches,
          connectionError, loading, image, binding_form, container, scroll, scrollView, button,
          card, binding_header, toolbar, title);
    }
    // getResourceName turns the first failing id into its resource name for the message; the
    // children after it stay unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
