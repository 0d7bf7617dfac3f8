// Stand-in for the OneTrust headless consent SDK (see OTPublishersHeadlessSDK): the interactions whose
// choices saveConsent stores.
package com.onetrust.otpublishers.headless.Public;

public final class OTConsentInteractionType {
    public static final String BANNER_ALLOW_ALL = "Banner - Allow All";
    public static final String BANNER_REJECT_ALL = "Banner - Reject All";
    public static final String PC_ALLOW_ALL = "Preference Center - Allow All";
    public static final String PC_REJECT_ALL = "Preference Center - Reject All";
    public static final String PC_CONFIRM = "Preference Center - Confirm";

    private OTConsentInteractionType() {
    }
}
