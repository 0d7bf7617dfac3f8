/*
 * Wraps an inflated banner-screen layout in typed references to its root ConstraintLayout and 27
 * child views. The inflate method inflates the layout, optionally adds it to a parent, and always
 * hands the result to bind. Bind looks up every child by its id in a fixed order and builds the
 * binding only when all of them are present. The first missing child stops the lookup and produces
 * a NullPointerException naming that child's resource, so callers get either a complete binding or
 * an exception, never a partial one.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravatec.android.lib.design_system.views.gpbanner.GPBanner;

import net.wellavik.planner.feature.user_settings.presentation.views.UserSettingCellView;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * All fields are final and set once by the constructor, so a binding reflects the view tree as it
 * stood when bind ran; views added to or removed from the layout later are not picked up.
 */
public final class BannerScreenBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind fills it by casting the view it was given, not by an id
   * lookup.
   */
  @NonNull public final ConstraintLayout rootLayout;
  @NonNull public final TextView titleText;
  @NonNull public final ConstraintLayout contentLayout;
  @NonNull public final ImageView logoImage;
  @NonNull public final ConnectionErrorView errorView;
  @NonNull public final TextView firstText;
  @NonNull public final TextView secondText;
  @NonNull public final CorporateLoadingView loadingView;
  @NonNull public final TextView thirdText;
  @NonNull public final UserSettingCellView cellSettings;
  @NonNull public final TextView fourthText;
  @NonNull public final TextView fifthText;
  @NonNull public final TextView sixthText;
  @NonNull public final View firstDivider;
  @NonNull public final View secondDivider;
  @NonNull public final View thirdDivider;
  @NonNull public final TextView seventhText;
  @NonNull public final TextView eighthText;
  @NonNull public final RecyclerView listView;
  @NonNull public final TextView ninthText;
  @NonNull public final TextView tenthText;
  @NonNull public final MaterialCardView cardView;
  @NonNull public final TextView eleventhText;
  @NonNull public final GPBanner bannerView;
  @NonNull public final NestedScrollView scrollContent;
  @NonNull public final LinearLayout linearBody;
  @NonNull public final UserSettingCellView cellFooter;
  @NonNull public final FrameLayout frameBottom;

  /**
   * Arguments are positional and many share the type TextView or View, so reordering parameters
   * still compiles but silently swaps fields; the call in bind must list them in exactly this
   * order.
   */
  public BannerScreenBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView logoImage,
      @NonNull ConnectionErrorView errorView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull CorporateLoadingView loadingView,
      @NonNull TextView thirdText, @NonNull UserSettingCellView cellSettings,
      @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView sixthText,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull View thirdDivider,
      @NonNull TextView seventhText, @NonNull TextView eighthText, @NonNull RecyclerView listView,
      @NonNull TextView ninthText, @NonNull TextView tenthText, @NonNull MaterialCardView cardView,
      @NonNull TextView eleventhText, @NonNull GPBanner bannerView,
      @NonNull NestedScrollView scrollContent, @NonNull LinearLayout linearBody,
      @NonNull UserSettingCellView cellFooter, @NonNull FrameLayout frameBottom) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.logoImage = logoImage;
    this.errorView = errorView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.loadingView = loadingView;
    this.thirdText = thirdText;
    this.cellSettings = cellSettings;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.listView = listView;
    this.ninthText = ninthText;
    this.tenthText = tenthText;
    this.cardView = cardView;
    this.eleventhText = eleventhText;
    this.bannerView = bannerView;
    this.scrollContent = scrollContent;
    this.linearBody = linearBody;
    this.cellFooter = cellFooter;
    this.frameBottom = frameBottom;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers get the concrete root
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Resolves each required child of view by id, in the order written below, and returns a binding
   * holding all of them, or throws on the first one that is absent.
   */
  @NonNull
  public static BannerScreenBinding bind(@NonNull View view) {
    // Set just before each lookup, so after a break it still holds the id of the lookup that
    // failed; on success it is never read.
    int id;
    // A break leaves this block and skips the return, so the code after the block runs only when
    // some lookup returned null.
    missingId: {
      id = ViewIds.bannerTitle;
      // findChildViewById searches the children of view and returns null when nothing carries the
      // id; the value is cast to the declared type on assignment, so a view of another type with
      // this id throws ClassCastException rather than taking the missing-view path.
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.bannerContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.bannerLogo;
      ImageView logoImage = ViewBindings.findChildViewById(view, id);
      if (logoImage == null) {
        break missingId;
      }

      // Uses a shared id with no banner prefix; UserSettingsBinding looks up the same ViewIds
      // constants for its error and loading views.
      id = ViewIds.errorView;
      ConnectionErrorView errorView = ViewBindings.findChildViewById(view, id);
      if (errorView == null) {
        break missingId;
      }

      id = ViewIds.bannerFirstText;
      TextView firstText = ViewBindings.findChildViewById(view, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.bannerSecondText;
      TextView secondText = ViewBindings.findChildViewById(view, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.loadingView;
      CorporateLoadingView loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.bannerThirdText;
      TextView thirdText = ViewBindings.findChildViewById(view, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.cellSettings;
      UserSettingCellView cellSettings = ViewBindings.findChildViewById(view, id);
      if (cellSettings == null) {
        break missingId;
      }

      id = ViewIds.bannerFourthText;
      TextView fourthText = ViewBindings.findChildViewById(view, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds.bannerFifthText;
      TextView fifthText = ViewBindings.findChildViewById(view, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ViewIds.bannerSixthText;
      TextView sixthText = ViewBindings.findChildViewById(view, id);
      if (sixthText == null) {
        break missingId;
      }

      // Declared as plain View, so any widget type with this id is accepted and no cast can fail
      // here.
      id = ViewIds.bannerFirstDivider;
      View firstDivider = ViewBindings.findChildViewById(view, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ViewIds.bannerSecondDivider;
      View secondDivider = ViewBindings.findChildViewById(view, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ViewIds.bannerThirdDivider;
      View thirdDivider = ViewBindings.findChildViewById(view, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = ViewIds.bannerSeventhText;
      TextView seventhText = ViewBindings.findChildViewById(view, id);
      if (seventhText == null) {
        break missingId;
      }

      id = ViewIds.bannerEighthText;
      TextView eighthText = ViewBindings.findChildViewById(view, id);
      if (eighthText == null) {
        break missingId;
      }

      id = ViewIds.bannerList;
      RecyclerView listView = ViewBindings.findChildViewById(view, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.bannerNinthText;
      TextView ninthText = ViewBindings.findChildViewById(view, id);
      if (ninthText == null) {
        break missingId;
      }

      id = ViewIds.bannerTenthText;
      TextView tenthText = ViewBindings.findChildViewById(view, id);
      if (tenthText == null) {
        break missingId;
      }

      id = ViewIds.bannerCard;
      MaterialCardView cardView = ViewBindings.findChildViewById(view, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.bannerEleventhText;
      TextView eleventhText = ViewBindings.findChildViewById(view, id);
      if (eleventhText == null) {
        break missingId;
      }

      id = ViewIds.bannerView;
      // Typed as GPBanner, so the view under this id must be that class or a subclass, or the
      // assignment throws.
      GPBanner bannerView = ViewBindings.findChildViewById(view, id);
      if (bannerView == null) {
        break missingId;
      }

      id = ViewIds.bannerScroll;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(view, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = ViewIds.bannerBody;
      LinearLayout linearBody = ViewBindings.findChildViewById(view, id);
      if (linearBody == null) {
        break missingId;
      }

      id = ViewIds.cellFooter;
      UserSettingCellView cellFooter = ViewBindings.findChildViewById(view, id);
      if (cellFooter == null) {
        break missingId;
      }

      id = ViewIds.frameBottom;
      FrameLayout frameBottom = ViewBindings.findChildViewById(view, id);
      if (frameBottom == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeeded; if the root itself is not a ConstraintLayout
      // the cast throws ClassCastException here instead of the missing-view exception.
      return new BannerScreenBinding((ConstraintLayout) view, titleText, contentLayout, logoImage,
          errorView, firstText, secondText, loadingView, thirdText, cellSettings, fourthText,
          fifthText, sixthText, firstDivider, secondDivider, thirdDivider, seventhText, eighthText,
          listView, ninthText, tenthText, cardView, eleventhText, bannerView, scrollContent,
          linearBody, cellFooter, frameBottom);
    }
    // getResourceName turns the failing id into its full "package:type/entry" name. For example,
    // if the title is found but the content layout is not, id still equals ViewIds.bannerContent,
    // and the message names that entry.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The parent may be null when attachToParent is false; the layout is always bound through bind,
   * so the same missing-view checks apply to freshly inflated views.
   */
  @NonNull
  public static BannerScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching, so the view is added at most once, by the explicit addView below.
    View view = inflater.inflate(LayoutIds.bannerScreen, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // Any missing child in the inflated layout surfaces here as the NullPointerException from
    // bind, after the view may already have been added to parent.
    return bind(view);
  }
}
