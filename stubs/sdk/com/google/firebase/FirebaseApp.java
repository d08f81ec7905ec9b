/*
 * Stand-in for Firebase's FirebaseApp (firebase-common, not served by the registries here):
 * one default app, always present.
 */
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }
}
