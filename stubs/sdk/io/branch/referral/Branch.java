// Stand-in for the Branch deep-link/attribution SDK (no registry serves it): only the members the app
// calls. A session reports the link it was started with and no referring data; nothing is sent.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONObject;

public class Branch {
    private static final Branch instance = new Branch();
    private boolean trackingDisabled;

    public static Branch getInstance() {
        return instance;
    }

    public static Branch getAutoInstance(android.content.Context context) {
        return instance;
    }

    public void disableTracking(boolean disableTracking) {
        trackingDisabled = disableTracking;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder();
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static class InitSessionBuilder {
        private BranchReferralInitListener callback;
        private Uri data;

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        /**
         * Calls the callback at once, inside init() and with no request sent; the Branch SDK calls
         * it later, once its session request to Branch's servers completes.
         */
        public void init() {
            if (callback == null) return;
            JSONObject params = new JSONObject();
            try {
                params.put("+clicked_branch_link", false);
                if (data != null) params.put("+non_branch_link", data.toString());
            } catch (org.json.JSONException ignored) {
            }
            callback.onInitFinished(params, null);
        }
    }
}
