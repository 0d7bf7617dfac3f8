// Stand-in for the OneTrust headless consent SDK (no registry serves it): the UI event listener.
package com.onetrust.otpublishers.headless.Public;

import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;

/**
 * Callbacks a subclass must all implement: the banner, preference center and vendor list each
 * report being shown, hidden or having choices made, and per-category changes carry an int status.
 */
public abstract class OTEventListener {
    public abstract void allSDKViewsDismissed(String consentStatus);

    public abstract void onBannerClickedAcceptAll();

    public abstract void onBannerClickedRejectAll();

    public abstract void onHideBanner();

    public abstract void onHidePreferenceCenter();

    public abstract void onHideVendorList();

    public abstract void onPreferenceCenterAcceptAll();

    public abstract void onPreferenceCenterConfirmChoices();

    public abstract void onPreferenceCenterPurposeConsentChanged(String category, int consentStatus);

    public abstract void onPreferenceCenterPurposeLegitimateInterestChanged(String category, int consentStatus);

    public abstract void onPreferenceCenterRejectAll();

    public abstract void onShowBanner(OTUIDisplayReason otUIDisplayReason);

    public abstract void onShowPreferenceCenter(OTUIDisplayReason otUIDisplayReason);

    public abstract void onShowVendorList();

    public abstract void onVendorConfirmChoices();

    public abstract void onVendorListVendorConsentChanged(String category, int consentStatus);

    public abstract void onVendorListVendorLegitimateInterestChanged(String category, int consentStatus);
}
