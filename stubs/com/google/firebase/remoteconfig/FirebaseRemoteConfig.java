// Stand-in for Firebase Remote Config: Firebase's back end does not exist here, so no fetch can
// succeed. It keeps the defaults the app registers and answers reads from them.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        synchronized (defaults) {
            defaults.putAll(values);
        }
        return Tasks.forResult(null);
    }

    /** There is no back end to fetch from: the task fails and the defaults stay in effect. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new Exception("No Remote Config back end is reachable"));
    }

    private String value(String key) {
        synchronized (defaults) {
            Object v = defaults.get(key);
            return v == null ? null : v.toString();
        }
    }

    public long getLong(String key) {
        try {
            String v = value(key);
            return v == null ? 0L : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        String v = value(key);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        String v = value(key);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }
}
