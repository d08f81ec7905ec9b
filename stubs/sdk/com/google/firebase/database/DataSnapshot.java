// Stand-in for a Firebase Realtime Database snapshot (com.google.firebase:firebase-database): only the members
// the app calls. It holds the value read at a path (a String, a Map of fields, or null).
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /** The value as an object of the class, field by field (fields named as the keys). */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(value), valueType);
    }
}
