// Stand-in for the OneTrust headless consent SDK (no registry serves it): only the members the app
// calls. It keeps the consent status of each group in memory and shows no UI: the user's choices in the
// SDK's banner and preference center arrive through updatePurposeConsent and saveConsent, as from its UI.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OTPublishersHeadlessSDK {
    // Registered from the app's background start while a UI call runs through them.
    private static final Map<String, Integer> consentStatus = new ConcurrentHashMap<>();
    private static final List<OTEventListener> listeners = new CopyOnWriteArrayList<>();
    /** The answer of "allow all" (1) or "reject all" (0) for every group without a choice of its own. */
    private static Integer allGroups;
    /** The app the state above belongs to (the SDK keeps it per install): another app starts afresh. */
    private static Context app;
    private boolean started;

    public OTPublishersHeadlessSDK(Context context) {
        synchronized (OTPublishersHeadlessSDK.class) {
            if (app != context.getApplicationContext()) {
                app = context.getApplicationContext();
                consentStatus.clear();
                listeners.clear();
                allGroups = null;
            }
        }
    }

    public void startSDK(String cdnLocation, String domainId, String language, Object sdkParams, OTCallback callback) {
        started = true;
        callback.onSuccess(new OTResponse("success", 200, "SDK started"));
    }

    public void addEventListener(OTEventListener listener) {
        listeners.add(listener);
    }

    /** The banner is due until the user has decided on at least one group. */
    public boolean shouldShowBanner() {
        return started && consentStatus.isEmpty() && allGroups == null;
    }

    public void showBannerUI(FragmentActivity activity) {
        for (OTEventListener listener : listeners) listener.onShowBanner(null);
    }

    public void showPreferenceCenterUI(FragmentActivity activity) {
        for (OTEventListener listener : listeners) listener.onShowPreferenceCenter(null);
    }

    /** 1 = consent given, 0 = refused, -1 = not decided yet (the SDK's values). */
    public int getConsentStatusForGroupId(String groupId) {
        Integer status = consentStatus.get(groupId);
        return status != null ? status : allGroups != null ? allGroups : -1;
    }

    public String getOtConsentJSForWebView() {
        return started ? "var OTConsentGroups = " + new org.json.JSONObject(consentStatus) + ";" : null;
    }

    /** A group's switch in the preference center; it counts once the choices are saved. */
    public void updatePurposeConsent(String groupId, boolean consent) {
        consentStatus.put(groupId, consent ? 1 : 0);
    }

    /** Saves the choices of one interaction (OTConsentInteractionType) and tells the listeners. */
    public void saveConsent(String interactionType) {
        boolean acceptAll = interactionType.endsWith("Allow All");
        if (acceptAll || interactionType.endsWith("Reject All")) {
            consentStatus.clear();
            allGroups = acceptAll ? 1 : 0;
        }
        for (OTEventListener listener : listeners) {
            switch (interactionType) {
                case OTConsentInteractionType.BANNER_ALLOW_ALL: listener.onBannerClickedAcceptAll(); break;
                case OTConsentInteractionType.BANNER_REJECT_ALL: listener.onBannerClickedRejectAll(); break;
                case OTConsentInteractionType.PC_ALLOW_ALL: listener.onPreferenceCenterAcceptAll(); break;
                case OTConsentInteractionType.PC_REJECT_ALL: listener.onPreferenceCenterRejectAll(); break;
                default: listener.onPreferenceCenterConfirmChoices();
            }
        }
    }
}
