package net.wellavik.launcher.utils;

import android.content.Intent;

import com.appsflyer.o;

public class MyInstanceIDListenerService extends o {
    
    @Override
    public final void a() {
        super.a();
        startService(new Intent(this, RegistrationIntentService.class));
    }
}
