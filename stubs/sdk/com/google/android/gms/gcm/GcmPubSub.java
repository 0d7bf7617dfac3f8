// Stand-in for Google Play services' GCM topic subscriptions (play-services-gcm, no registry serves it):
// checks the token and topic as the SDK does and keeps the subscriptions in memory.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Checks the token and topic as the SDK does, but subscribing only asks the in-memory InstanceID
 * for a token and records the topic in a public set, with no server contacted.
 */
public class GcmPubSub {
    private static final Pattern TOPIC = Pattern.compile("/topics/[a-zA-Z0-9-_.~%]{1,900}");
    private static GcmPubSub instance;
    private final InstanceID instanceID;
    public final Set<String> subscriptions = ConcurrentHashMap.newKeySet();

    private GcmPubSub(Context context) {
        instanceID = InstanceID.getInstance(context);
    }

    public static synchronized GcmPubSub getInstance(Context context) {
        if (instance == null) {
            instance = new GcmPubSub(context);
        }
        return instance;
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (registrationToken == null || registrationToken.isEmpty()) {
            throw new IllegalArgumentException("Invalid appInstanceToken: " + registrationToken);
        }
        if (topic == null || !TOPIC.matcher(topic).matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        instanceID.getToken(registrationToken, topic, extras);
        subscriptions.add(topic);
    }
}
