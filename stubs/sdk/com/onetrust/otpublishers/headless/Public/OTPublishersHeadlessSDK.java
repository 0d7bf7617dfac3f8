// Stand-in for the OneTrust headless consent SDK (no registry serves it): only the members the app
// calls. It keeps the consent status of each group in memory and shows no UI.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OTPublishersHeadlessSDK {
    private static final Map<String, Integer> consentStatus = new HashMap<>();
    private final List<OTEventListener> listeners = new ArrayList<>();
    private boolean started;

    public OTPublishersHeadlessSDK(Context context) {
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
        return started && consentStatus.isEmpty();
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
        return status == null ? -1 : status;
    }

    public String getOtConsentJSForWebView() {
        return started ? "var OTConsentGroups = " + new org.json.JSONObject(consentStatus) + ";" : null;
    }
}
