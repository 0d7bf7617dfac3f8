// Stand-in for Google Play services' GCM instance id (com.google.android.gms:play-services-gcm, no registry
// serves it): hands out one token per app instance and scope, kept in memory; it reaches no push service.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class InstanceID {
    private static InstanceID instance;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        return tokens.computeIfAbsent(authorizedEntity + "/" + scope, key -> UUID.randomUUID().toString());
    }
}
