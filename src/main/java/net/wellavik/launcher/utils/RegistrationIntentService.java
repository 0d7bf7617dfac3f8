/*
 * Fetches a push token for the configured sender and registers it with the backend together with
 * the user's custom id. It then stores the token on the AppState user, subscribes it to the
 * default topics and saves it in default shared preferences under sharedPreferencesToken, where
 * the heartbeat path of MyGcmListenerService reads it. Any exception is logged and the remaining
 * steps are skipped.
 */
package net.wellavik.launcher.utils;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegistrationIntentService extends IntentService {

    /**
     * Each entry is subscribed as /topics/ plus its name, so this one becomes /topics/global.
     */
    private static final String[] defaultTopics = {"global"};

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppState.context);
        try {
            synchronized ("RegIntentService") {
                InstanceID instanceID = InstanceID.getInstance(this);
                String mToken = instanceID.getToken(AppConfig.Gcm.senderId,
                        "GCM", null);
                Log.i("LauncherUsersAndroid", "GCM Registration Token received");

                String customId = AppState.user.getIdCustomUser();

                LayerService.init();
                // The call is asynchronous; the steps below run without waiting, so a failed
                // registration still leaves the token stored and saved.
                LayerService.api.registerDevice(mToken, "2.3.3", customId, new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        Log.i("LauncherUsersAndroid", "registerDevice success");
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.e("LauncherUsersAndroid", "registerDevice failure", retrofitError);
                    }
                });

                AppState.user.setDeviceToken(mToken);

                subscribeTopics(mToken);

                // Saved last, so a failure in getToken or subscribeTopics keeps the previously
                // saved token in preferences.
                sharedPreferences.edit().putString("sharedPreferencesToken", mToken).apply();

            }
        } catch (Exception e) {
            Log.e("LauncherUsersAndroid", "Failed to complete token refresh", e);
        }
    }

    private void subscribeTopics(String token) throws IOException {
        for (String topic : defaultTopics) {
            GcmPubSub pubSub = GcmPubSub.getInstance(this);
            String topicPath = "/topics/" + topic;
            pubSub.subscribe(token, topicPath, null);
        }
    }

}
