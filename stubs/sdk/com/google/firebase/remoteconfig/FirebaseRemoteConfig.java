// Stand-in for Firebase Remote Config (firebase-config is not served by Maven Central): only the
// members the app calls. Values are the in-app defaults; a fetch activates the values set through the
// setting "planner.remote_config.<key>" (a system property, as the app's other settings), so a test
// or the start command can change a remote value without a server.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    // Replaced whole, never changed in place: the app's threads read them while a start or a test fetches.
    private volatile Map<String, Object> defaults = new HashMap<>();
    private volatile Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults = new HashMap<>(defaultsMap);
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("planner.remote_config.")) {
                fetched.put(name.substring("planner.remote_config.".length()), System.getProperty(name));
            }
        }
        activated = fetched;
        return Tasks.forResult(!fetched.isEmpty());
    }

    public String getString(String key) {
        Map<String, String> activated = this.activated;
        if (activated.containsKey(key)) return activated.get(key);
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
