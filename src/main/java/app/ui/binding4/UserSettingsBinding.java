/*
 * Wraps an inflated user-settings layout in typed references to its root ConstraintLayout, many
 * setting-cell views, text views, containers and one nested binding for an included header.
 * Inflate inflates the layout, optionally adds it to a parent, and always passes it to bind. Bind
 * resolves every child by id in a fixed order; the included header is found as a plain view and
 * handed to CardButtonBinding.bind so its own children are resolved too. All children must exist:
 * the first missing one stops the lookup and raises a NullPointerException naming its resource.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.wellavik.planner.feature.user_settings.presentation.views.UserSettingCellView;
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView;
import net.wellavik.planner.ui.views.loading.CorporateLoadingView;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Fields are final and set only by the constructor, so the binding keeps the views found at bind
 * time and does not follow later changes to the tree.
 */
public final class UserSettingsBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootLayout;
  @NonNull public final UserSettingCellView cellProfile;
  @NonNull public final UserSettingCellView cellNotifications;
  /**
   * Holds a nested binding rather than a raw view, so the header's own children are reached
   * through this object.
   */
  @NonNull public final CardButtonBinding includedHeader;
  @NonNull public final TextView titleText;
  @NonNull public final TextView subtitleText;
  @NonNull public final TextView infoText;
  @NonNull public final ConnectionErrorView errorView;
  @NonNull public final TextView captionText;
  @NonNull public final CorporateLoadingView loadingView;
  @NonNull public final View dividerView;
  @NonNull public final TextView labelText;
  @NonNull public final MaterialCardView cardView;
  @NonNull public final TextView valueOneText;
  @NonNull public final TextView valueTwoText;
  @NonNull public final TextView valueThreeText;
  @NonNull public final TextView valueFourText;
  @NonNull public final TextView valueFiveText;
  @NonNull public final TextView valueSixText;
  @NonNull public final UserSettingCellView cellLanguage;
  @NonNull public final TextView actionText;
  @NonNull public final UserSettingCellView cellCurrency;
  @NonNull public final FrameLayout frameTop;
  @NonNull public final NestedScrollView scrollContent;
  @NonNull public final LinearLayout linearBody;
  @NonNull public final UserSettingCellView cellEmail;
  @NonNull public final UserSettingCellView cellPhone;
  @NonNull public final UserSettingCellView cellAddress;
  @NonNull public final UserSettingCellView cellCountry;
  @NonNull public final UserSettingCellView cellDate;
  @NonNull public final UserSettingCellView cellTime;
  @NonNull public final UserSettingCellView cellSecurity;
  @NonNull public final UserSettingCellView cellDelete;
  @NonNull public final FrameLayout frameBottom;
  @NonNull public final UserSettingCellView cellTheme;
  @NonNull public final TextView footerText;
  @NonNull public final UserSettingCellView cellLogout;

  /**
   * Parameter order is not the field order: linearBody comes before the contact cells, cellTheme
   * and scrollContent sit between cellTime and cellSecurity, and the last parameter fills
   * cellLogout. With so many parameters sharing the type UserSettingCellView or TextView, a
   * mismatched call still compiles and silently swaps fields, so the call in bind must follow this
   * list exactly.
   */
  public UserSettingsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull UserSettingCellView cellProfile, @NonNull UserSettingCellView cellNotifications,
      @NonNull CardButtonBinding includedHeader, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView infoText,
      @NonNull ConnectionErrorView errorView, @NonNull TextView captionText,
      @NonNull CorporateLoadingView loadingView, @NonNull View dividerView,
      @NonNull TextView labelText, @NonNull MaterialCardView cardView,
      @NonNull TextView valueOneText, @NonNull TextView valueTwoText,
      @NonNull TextView valueThreeText, @NonNull TextView valueFourText,
      @NonNull TextView valueFiveText, @NonNull TextView valueSixText,
      @NonNull UserSettingCellView cellLanguage, @NonNull TextView actionText,
      @NonNull UserSettingCellView cellCurrency, @NonNull FrameLayout frameTop,
      @NonNull LinearLayout linearBody,
      @NonNull UserSettingCellView cellEmail, @NonNull UserSettingCellView cellPhone,
      @NonNull UserSettingCellView cellAddress, @NonNull UserSettingCellView cellCountry,
      @NonNull UserSettingCellView cellDate, @NonNull UserSettingCellView cellTime,
      @NonNull UserSettingCellView cellTheme, @NonNull NestedScrollView scrollContent,
      @NonNull UserSettingCellView cellSecurity, @NonNull UserSettingCellView cellDelete,
      @NonNull FrameLayout frameBottom,
      @NonNull TextView footerText, @NonNull UserSettingCellView cellLogoutView) {
    this.rootLayout = rootLayout;
    this.cellProfile = cellProfile;
    this.cellNotifications = cellNotifications;
    this.includedHeader = includedHeader;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
    this.errorView = errorView;
    this.captionText = captionText;
    this.loadingView = loadingView;
    this.dividerView = dividerView;
    this.labelText = labelText;
    this.cardView = cardView;
    this.valueOneText = valueOneText;
    this.valueTwoText = valueTwoText;
    this.valueThreeText = valueThreeText;
    this.valueFourText = valueFourText;
    this.valueFiveText = valueFiveText;
    this.valueSixText = valueSixText;
    this.cellLanguage = cellLanguage;
    this.actionText = actionText;
    this.cellCurrency = cellCurrency;
    this.frameTop = frameTop;
    this.scrollContent = scrollContent;
    this.linearBody = linearBody;
    this.cellEmail = cellEmail;
    this.cellPhone = cellPhone;
    this.cellAddress = cellAddress;
    this.cellCountry = cellCountry;
    this.cellDate = cellDate;
    this.cellTime = cellTime;
    this.cellSecurity = cellSecurity;
    this.cellDelete = cellDelete;
    this.frameBottom = frameBottom;
    this.cellTheme = cellTheme;
    this.footerText = footerText;
    // The parameter name differs from the field name, but it is the only source of cellLogout.
    this.cellLogout = cellLogoutView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Resolves every required child of view in the order below, returning a full binding or throwing
   * on the first absent one; the lookup order fixes which id is reported when several are missing.
   */
  @NonNull
  public static UserSettingsBinding bind(@NonNull View view) {
    // Updated before each lookup so that, after a break, it identifies the view that was not
    // found.
    int id;
    // Breaking out skips the return and falls through to the exception code after the block.
    missingId: {
      id = ViewIds.cellProfile;
      UserSettingCellView cellProfile = ViewBindings.findChildViewById(view, id);
      if (cellProfile == null) {
        break missingId;
      }

      id = ViewIds.cellNotifications;
      UserSettingCellView cellNotifications = ViewBindings.findChildViewById(view, id);
      if (cellNotifications == null) {
        break missingId;
      }

      id = ViewIds.includedHeader;
      // Looked up as a plain View because only its presence is checked here; its concrete type is
      // left to the nested binding.
      View includedHeader = ViewBindings.findChildViewById(view, id);
      if (includedHeader == null) {
        break missingId;
      }
      // Whatever CardButtonBinding.bind does on its own missing children propagates from here,
      // before any later lookups in this method run.
      CardButtonBinding binding4CardButton = CardButtonBinding.bind(includedHeader);

      id = ViewIds.settingsTitle;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.settingsSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.settingsInfo;
      TextView infoText = ViewBindings.findChildViewById(view, id);
      if (infoText == null) {
        break missingId;
      }

      // Same shared ViewIds constant that BannerScreenBinding uses for its error view.
      id = ViewIds.errorView;
      ConnectionErrorView errorView = ViewBindings.findChildViewById(view, id);
      if (errorView == null) {
        break missingId;
      }

      id = ViewIds.settingsCaption;
      TextView captionText = ViewBindings.findChildViewById(view, id);
      if (captionText == null) {
        break missingId;
      }

      // Same shared ViewIds constant that BannerScreenBinding uses for its loading view.
      id = ViewIds.loadingView;
      CorporateLoadingView loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.settingsDivider;
      // Typed as plain View, so any widget with this id passes and no cast can fail.
      View dividerView = ViewBindings.findChildViewById(view, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.settingsLabel;
      TextView labelText = ViewBindings.findChildViewById(view, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.settingsCard;
      // The value is cast on assignment, so a view of another type under this id throws
      // ClassCastException rather than taking the missing-view path.
      MaterialCardView cardView = ViewBindings.findChildViewById(view, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.valueOne;
      TextView valueOneText = ViewBindings.findChildViewById(view, id);
      if (valueOneText == null) {
        break missingId;
      }

      id = ViewIds.valueTwo;
      TextView valueTwoText = ViewBindings.findChildViewById(view, id);
      if (valueTwoText == null) {
        break missingId;
      }

      id = ViewIds.valueThree;
      TextView valueThreeText = ViewBindings.findChildViewById(view, id);
      if (valueThreeText == null) {
        break missingId;
      }

      id = ViewIds.valueFour;
      TextView valueFourText = ViewBindings.findChildViewById(view, id);
      if (valueFourText == null) {
        break missingId;
      }

      id = ViewIds.valueFive;
      TextView valueFiveText = ViewBindings.findChildViewById(view, id);
      if (valueFiveText == null) {
        break missingId;
      }

      id = ViewIds.valueSix;
      TextView valueSixText = ViewBindings.findChildViewById(view, id);
      if (valueSixText == null) {
        break missingId;
      }

      id = ViewIds.cellLanguage;
      UserSettingCellView cellLanguage = ViewBindings.findChildViewById(view, id);
      if (cellLanguage == null) {
        break missingId;
      }

      id = ViewIds.settingsAction;
      TextView actionText = ViewBindings.findChildViewById(view, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.cellCurrency;
      UserSettingCellView cellCurrency = ViewBindings.findChildViewById(view, id);
      if (cellCurrency == null) {
        break missingId;
      }

      id = ViewIds.frameTop;
      FrameLayout frameTop = ViewBindings.findChildViewById(view, id);
      if (frameTop == null) {
        break missingId;
      }

      id = ViewIds.settingsBody;
      LinearLayout linearBody = ViewBindings.findChildViewById(view, id);
      if (linearBody == null) {
        break missingId;
      }

      id = ViewIds.cellEmail;
      UserSettingCellView cellEmail = ViewBindings.findChildViewById(view, id);
      if (cellEmail == null) {
        break missingId;
      }

      id = ViewIds.cellPhone;
      UserSettingCellView cellPhone = ViewBindings.findChildViewById(view, id);
      if (cellPhone == null) {
        break missingId;
      }

      id = ViewIds.cellAddress;
      UserSettingCellView cellAddress = ViewBindings.findChildViewById(view, id);
      if (cellAddress == null) {
        break missingId;
      }

      id = ViewIds.cellCountry;
      UserSettingCellView cellCountry = ViewBindings.findChildViewById(view, id);
      if (cellCountry == null) {
        break missingId;
      }

      id = ViewIds.cellDate;
      UserSettingCellView cellDate = ViewBindings.findChildViewById(view, id);
      if (cellDate == null) {
        break missingId;
      }

      id = ViewIds.cellTime;
      UserSettingCellView cellTime = ViewBindings.findChildViewById(view, id);
      if (cellTime == null) {
        break missingId;
      }

      id = ViewIds.cellTheme;
      // Looked up before scrollContent, matching the position of cellTheme in the constructor
      // parameters.
      UserSettingCellView cellTheme = ViewBindings.findChildViewById(view, id);
      if (cellTheme == null) {
        break missingId;
      }

      id = ViewIds.settingsScroll;
      // Found here, after the cell views, because the constructor expects it between cellTheme and
      // cellSecurity.
      NestedScrollView scrollContent = ViewBindings.findChildViewById(view, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = ViewIds.cellSecurity;
      UserSettingCellView cellSecurity = ViewBindings.findChildViewById(view, id);
      if (cellSecurity == null) {
        break missingId;
      }

      id = ViewIds.cellDelete;
      UserSettingCellView cellDelete = ViewBindings.findChildViewById(view, id);
      if (cellDelete == null) {
        break missingId;
      }

      id = ViewIds.frameBottom;
      FrameLayout frameBottom = ViewBindings.findChildViewById(view, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = ViewIds.settingsFooter;
      TextView footerText = ViewBindings.findChildViewById(view, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.cellLogout;
      UserSettingCellView cellLogout = ViewBindings.findChildViewById(view, id);
      if (cellLogout == null) {
        break missingId;
      }

      // Reached only after every lookup and the nested header binding succeeded; the root cast
      // throws ClassCastException if the given view is not a ConstraintLayout.
      return new UserSettingsBinding((ConstraintLayout) view, cellProfile, cellNotifications,
          binding4CardButton, titleText, subtitleText, infoText, errorView, captionText,
          loadingView, dividerView, labelText, cardView, valueOneText, valueTwoText, valueThreeText,
          valueFourText, valueFiveText, valueSixText, cellLanguage, actionText, cellCurrency,
          frameTop, linearBody, cellEmail, cellPhone, cellAddress, cellCountry,
          cellDate, cellTime, cellTheme, scrollContent, cellSecurity, cellDelete, frameBottom,
          footerText, cellLogout);
    }
    // getResourceName gives the full "package:type/entry" name of the failing id; for example, if
    // every view up to the footer text exists but the logout cell does not, id equals
    // ViewIds.cellLogout and the message names that entry.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes layout params from the parent without attaching, so the
    // explicit addView below is the only attachment.
    View view = inflater.inflate(LayoutIds.userSettings, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // A missing child in the freshly inflated layout surfaces here as the exception from bind,
    // after the view may already have been added to parent.
    return bind(view);
  }
}
