/*
 * Binds the whole screen under a CoordinatorLayout root in one pass: eleven plain views and three
 * nested bindings. For template_dropdown, form and cards it finds the included view and hands it
 * to LinkCardBinding.bind, FormBinding.bind or SwitchCardsBinding.bind. A complete binding
 * therefore also guarantees every view inside those includes. Every field is set once in the
 * private constructor and never changes.
 */
package planner.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gplink.GPLink;

import net.wellavik.launcher.R;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

/**
 * Holds the views of the online invitation screen: a toolbar over a scrolling form with the cover,
 * the template card, the fields and the switch cards, and a bottom card with the send button.
 */
public final class ToolbarScrollFormBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast at the end of bind is what makes it a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout formScroll;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final GPLink uploadPhoto;

  /**
   * A nested binding rather than a view; its own root is the card found by template_dropdown.
   */
  @NonNull
  public final LinkCardBinding templateDropdown;

  /**
   * The binding for the included form, whose seven views are reached as form.firstEditText and so
   * on.
   */
  @NonNull
  public final FormBinding form;

  /**
   * Its two cards are reached as cards.weddingCard and cards.requestCard.
   */
  @NonNull
  public final SwitchCardsBinding cards;

  @NonNull
  public final MaterialCardView bottomCard;

  @NonNull
  public final GPButton button;

  @NonNull
  public final CorporateLoadingView loadingView;

  @NonNull
  public final ConnectionErrorView connectionError;

  private ToolbarScrollFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar,
      @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout formScroll,
      @NonNull NestedScrollView scroll,
      @NonNull LinearLayout container,
      @NonNull ImageView image,
      @NonNull GPLink uploadPhoto,
      @NonNull LinkCardBinding templateDropdown,
      @NonNull FormBinding form,
      @NonNull SwitchCardsBinding cards,
      @NonNull MaterialCardView bottomCard,
      @NonNull GPButton button,
      @NonNull CorporateLoadingView loadingView,
      @NonNull ConnectionErrorView connectionError) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.formScroll = formScroll;
    this.scroll = scroll;
    this.container = container;
    this.image = image;
    this.uploadPhoto = uploadPhoto;
    this.templateDropdown = templateDropdown;
    this.form = form;
    this.cards = cards;
    this.bottomCard = bottomCard;
    this.button = button;
    this.loadingView = loadingView;
    this.connectionError = connectionError;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Walks the IDs in field order and fails on the first one absent. A nested bind throws its own
   * NullPointerException naming the inner ID, and that exception passes straight out of this
   * method. For example, a missing template_saving stops the walk before form is even looked up.
   */
  @NonNull
  public static ToolbarScrollFormBinding bind(@NonNull View rootView) {
    // Always holds the ID of the current lookup, so a break reports the right name.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.form_scroll;
      FrameLayout formScroll = ViewBindings.findChildViewById(rootView, id);
      if (formScroll == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.upload_photo;
      GPLink uploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhoto == null) {
        break missingId;
      }

      id = R.id.template_dropdown;
      // Found as a plain View, because its type is checked only inside LinkCardBinding.bind, which
      // casts it to MaterialCardView.
      View templateDropdown = ViewBindings.findChildViewById(rootView, id);
      if (templateDropdown == null) {
        break missingId;
      }
      // Runs at once, so a fault inside the card surfaces here, before any later outer ID is
      // checked.
      LinkCardBinding binding_templateDropdown = LinkCardBinding.bind(templateDropdown);

      id = R.id.form;
      View form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }
      // FormBinding.bind casts this view to LinearLayout; a view of another type throws
      // ClassCastException there.
      FormBinding binding_form = FormBinding.bind(form);

      id = R.id.cards;
      View cards = ViewBindings.findChildViewById(rootView, id);
      if (cards == null) {
        break missingId;
      }
      // Same pattern as above; the included view must be a LinearLayout holding both switch cards.
      SwitchCardsBinding binding_cards = SwitchCardsBinding.bind(cards);

      id = R.id.bottom_card;
      MaterialCardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.button;
      GPButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.loading_view;
      CorporateLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.connection_error;
      ConnectionErrorView connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }

      // The CoordinatorLayout cast is the last check, after all fourteen lookups.
      return new ToolbarScrollFormBinding((CoordinatorLayout) rootView, appBar, toolbar, formScroll, scroll, container, image, uploadPhoto, binding_templateDropdown, binding_form, binding_cards, bottomCard, button, loadingView, connectionError);
    }
    // Reached only through a break, never after a nested bind has thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
