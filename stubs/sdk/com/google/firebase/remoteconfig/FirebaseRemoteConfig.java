/*
 * Stand-in for Firebase Remote Config (firebase-config, not served by the registries here).
 * There is no Firebase project: a fetch succeeds at once and brings the values a test gave as the
 * project's (setRemoteValues, none unless a test sets them); every other value is the in-app default
 * set with setDefaultsAsync, or the type's empty value.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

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

    /** Test-facing: the values the Firebase project serves from now on; the next fetch activates them. */
    public synchronized void setRemoteValues(Map<String, Object> values) {
        remote.clear();
        remote.putAll(values);
    }

    /** Completes at once; true when the fetched values differ from the active ones. */
    public synchronized Task<Boolean> fetchAndActivate() {
        boolean changed = !active.equals(remote);
        active.clear();
        active.putAll(remote);
        return Tasks.forResult(changed);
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
