/*
 * When the instance ID token is refreshed, starts RegistrationIntentService to fetch, register and
 * store the new token.
 */
package net.wellavik.launcher.utils;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {
    
    @Override
    public final void onTokenRefresh() {
        super.onTokenRefresh();
        startService(new Intent(this, RegistrationIntentService.class));
    }
}
