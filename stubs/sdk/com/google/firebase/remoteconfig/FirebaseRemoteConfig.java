/*
 * Stand-in for Firebase Remote Config (firebase-config, not served by the registries here).
 * Remote Config's server is not to be had: a fetch asks the project's values of the backend replacement on this
 * machine (FETCH_URL, as the app's test mode sends its requests there), from its seed; values a test gives as the
 * project's (setRemoteValues) go on top of them. The next fetch activates them; every other value is the in-app
 * default set with setDefaultsAsync, or the type's empty value. A failed fetch activates nothing.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    /** Where the project's values are fetched: the backend replacement (stubs/server), as the app's test mode. */
    static final String FETCH_URL = "http://127.0.0.1:8080/remoteconfig/fetch";
    private static final Executor FETCHES = Executors.newCachedThreadPool();

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> remote = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    /** Test-facing: values the Firebase project serves from now on, over its seeded ones; the next fetch activates them. */
    public synchronized void setRemoteValues(Map<String, Object> values) {
        remote.clear();
        remote.putAll(values);
    }

    /** Fetches the project's values in the background; true when they differ from the active ones. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(FETCHES, () -> {
            Map<String, Object> fetched = new HashMap<>();
            try (InputStream in = new URL(FETCH_URL).openStream()) {
                JSONObject entries = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("entries");
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fetched.put(key, entries.getString(key));
                }
            }
            synchronized (this) {
                fetched.putAll(remote);
                boolean changed = !active.equals(fetched);
                active.clear();
                active.putAll(fetched);
                return changed;
            }
        });
    }

    public synchronized Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new HashSet<>();
        Set<String> all = new HashSet<>(defaults.keySet());
        all.addAll(active.keySet());
        for (String key : all) {
            if (prefix == null || key.startsWith(prefix)) keys.add(key);
        }
        return keys;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        Object value;
        synchronized (this) {
            value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        }
        return new FirebaseRemoteConfigValue(value == null ? "" : String.valueOf(value));
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    public double getDouble(String key) {
        return getValue(key).asDouble();
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }
}
