/* Stand-in for the adjoe SDK (io.adjoe:adjoe-sdk-android, not served here): only the members the app calls; it initialises at once with an SDK hash, and its offerwall is a placeholder screen. */
package io.adjoe.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.util.Date;
import standin.OfferWallActivity;

/**
 * Init succeeds on a later main-thread turn for any non-empty SDK hash, without contacting adjoe;
 * the offerwall intent opens a placeholder screen.
 */
public class Adjoe {
    private static boolean initialized;

    public static class Options {
        private String userId;

        public Options setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

    public static void init(Context context, String sdkHash, Options options, AdjoeInitialisationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sdkHash == null || sdkHash.isEmpty()) {
                listener.onInitialisationError(new AdjoeException("no SDK hash"));
                return;
            }
            initialized = true;
            listener.onInitialisationFinished();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Only checks init; the event is dropped, unlike adjoe, which reports it.
     */
    public static void sendUserEvent(Context context, int type, Object extra) throws AdjoeNotInitializedException {
        checkInitialized();
    }

    /** The offerwall: a placeholder screen (standin.OfferWallActivity). */
    public static Intent getOfferwallIntent(Context context) throws AdjoeException {
        checkInitialized();
        return OfferWallActivity.intent(context, "adjoe Playtime");
    }

    public static boolean canShowOfferwall(Context context) {
        return initialized;
    }

    public static void setProfile(Context context, String source, AdjoeGender gender, Date birthday)
            throws AdjoeNotInitializedException {
        checkInitialized();
    }

    private static void checkInitialized() throws AdjoeNotInitializedException {
        if (!initialized) {
            throw new AdjoeNotInitializedException("adjoe is not initialized");
        }
    }
}
