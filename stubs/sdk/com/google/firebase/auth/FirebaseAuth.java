// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here serves:
// only the members the app calls. Signing in with a custom token always succeeds, at once.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Completes successfully. */
    public Task<AuthResult> signInWithCustomToken(String token) {
        return Tasks.forResult(new AuthResult() {
        });
    }
}
