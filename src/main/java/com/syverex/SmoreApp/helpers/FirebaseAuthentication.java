/*
 * Signs the app user into Firebase Auth with a custom token fetched from the app's REST API. After
 * a successful sign-in it copies identity fields, A/B test state and extra properties into
 * analytics user properties. login must run first: it sets mAuth, and update and the sign-in step
 * do nothing while mAuth is null, which is always the case in test mode. Extra properties are kept
 * in a map and re-sent after every successful sign-in and whenever one of them changes.
 */
package com.syverex.SmoreApp.helpers;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.FirebaseTokenResponse;
import com.syverex.SmoreApp.data.model.Identity;

import java.util.HashMap;

import okhttp3.Response;

public class FirebaseAuthentication {
    private static final String TAG = FirebaseAuthentication.class.getSimpleName();

    /**
     * Null until login runs outside test mode.
     */
    private FirebaseAuth mAuth;

    /**
     * Property name to value, kept so that every property can be re-sent after each successful
     * sign-in.
     */
    private final HashMap<String, String> mExtraUserProperties = new HashMap<>();

    public void login() {
        if (Smore.sIsTest) {
            return;
        }

        mAuth = FirebaseAuth.getInstance();
    }

    /**
     * The callback runs only when the sign-in task succeeds. The analytics properties are set
     * before it runs.
     */
    private void signInWithCustomFirebaseToken(final String jwtToken, final GenericCallback customFirebaseTokenSuccessCallback, final String reason) {
        if (mAuth == null) {
            return;
        }
        mAuth.signInWithCustomToken(jwtToken)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        DILog.d(TAG, "signInWithCustomToken:onComplete:" + task.isSuccessful());

                        if (task.isSuccessful()) {
                            Identity identity = Smore.getInstance().getUserIdentity();
                            if (identity != null) {
                                Smore.getInstance().updateABTestsUserProperty(false, reason);
                                FirebaseEvents.setUserPropertyToAnalytics("first_name", identity.getFirstName());
                                FirebaseEvents.setUserPropertyToAnalytics("last_name", identity.getLastName());
                                FirebaseEvents.setUserPropertyToAnalytics("email", identity.getEmail());
                                FirebaseEvents.setUserPropertyToAnalytics("user_uuid", identity.getUuid());
                            }

                            updateExtraUserProperties();

                            // Sign in success
                            if (customFirebaseTokenSuccessCallback != null)
                                customFirebaseTokenSuccessCallback.run();
                        } else {
                            // Sign in failed
                            task.isSuccessful();
                        }
                    }
                });
    }

    /**
     * Sends nothing unless there is an app user with a non-empty A/B test string. Otherwise it
     * sets the "ab_tests" property and logs an event carrying the reason.
     */
    public void updateAbTestsProperty(String reason) {
        AppUser appUser = Smore.getInstance().getAppUser();
        if (appUser == null) return;
        String ab_tests = appUser.getABTestsFirebaseUserPropriety();
        if (ab_tests == null) return;
        if (ab_tests.isEmpty()) return;

        DILog.d(TAG, "ab_tests:" + ab_tests);
        FirebaseEvents.setUserPropertyToAnalytics("ab_tests", ab_tests);
        FirebaseEvents.sendEventAbTests(reason);
    }

    private void updateExtraUserProperties() {
        for (String name : mExtraUserProperties.keySet()) {
            DILog.d(TAG, "setExtraUserProperty " + name + " = " + mExtraUserProperties.get(name));
            FirebaseEvents.setUserPropertyToAnalytics(name, mExtraUserProperties.get(name));
        }
    }

    /**
     * Fetches a custom token for the user's UUID and, on success, signs in with it, which
     * eventually runs the callback. A failed token request is silent, so the callback never runs
     * in that case.
     */
    public void update(final GenericCallback customFirebaseTokenSuccessCallback, final String reason) {
        if (mAuth == null) {
            return ;
        }

        AppUser appUser = Smore.getInstance().getAppUser();
        if (appUser == null) return;

        Identity identity = appUser.getIdentity();

        Smore.getInstance().getRestClient().getApiService().getFirebaseToken(
                identity.getUuid()
        ).enqueue(new RestCallback<FirebaseTokenResponse>() {
            @Override
            public void success(FirebaseTokenResponse firebaseToken, Response responseRaw) {
                signInWithCustomFirebaseToken(firebaseToken.getData().getJwt_token(), customFirebaseTokenSuccessCallback, reason);
            }

            @Override
            public void failure(RestError restError) {
            }
        });
    }

    /**
     * Skips the update when the value is unchanged. Any change re-sends every stored property, not
     * only this one.
     */
    public void setExtraUserProperty(String name, String value) {
        String oldValue = mExtraUserProperties.get(name);
        if (oldValue != null && oldValue.equals(value)) {
            // no change
            return;
        }

        mExtraUserProperties.put(name, value);
        updateExtraUserProperties();
    }
}
