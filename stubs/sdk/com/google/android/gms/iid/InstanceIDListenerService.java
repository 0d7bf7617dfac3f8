// Stand-in for Google Play services' GCM token-refresh service (play-services-gcm, no registry serves it):
// a plain service whose onTokenRefresh the app overrides.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
