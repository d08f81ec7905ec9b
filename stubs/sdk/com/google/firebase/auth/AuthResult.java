// Stand-in for Firebase Authentication's sign-in result (com.google.firebase:firebase-auth): the app reads none of
// its members.
package com.google.firebase.auth;

public interface AuthResult {
}
