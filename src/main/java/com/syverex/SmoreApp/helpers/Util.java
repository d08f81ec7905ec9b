/*
 * Static helpers used across the app. They cover keyguard-aware activity launches, phone number
 * normalisation, search and web intents built from remote configuration values, and routing the
 * user through email, phone and profile checks before redeeming or referring, plus small window,
 * display and formatting utilities. Many methods reach the app through the Smore singleton, which
 * serves as the application context and holds the current identity, settings and REST client.
 * Navigation helpers push fragments on FlowStack, and their callbacks expect its current activity
 * to be a MainActivity. Configuration getters pass the constants declared here as defaults to the
 * configuration SDK.
 */
package com.syverex.SmoreApp.helpers;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.DismissActivity;
import com.syverex.SmoreApp.MainActivity;
import com.syverex.SmoreApp.OverlayProxyActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.IdentityResponse;
import com.syverex.SmoreApp.fragments.CompleteProfileToReferFriendsDialog;
import com.syverex.SmoreApp.fragments.DifferentialNavigator;
import com.syverex.SmoreApp.fragments.ProfileFragment;
import com.syverex.SmoreApp.fragments.ReferFragment;
import com.syverex.SmoreApp.fragments.VerifyEmailFragment;
import com.syverex.SmoreApp.fragments.VerifyPhoneFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Response;

import timber.log.Timber;

public class Util {
    private static final String TAG = "Util";
    public static final String SCHEME_HTTP = "http://";
    /* Keys for Query Parameters */
    public static final String QUERY_PARAM_SEARCH_TERM = "q";
    /**
     * getSearchUrl sets brand to the affiliate id and source to SMORE_SOURCE, overwriting any
     * values the configured domain already carries for these keys.
     */
    public static final String QUERY_PARAM_BRAND = "brand";
    public static final String QUERY_PARAM_SOURCE = "source";
    /* Query parameter section end */
    public static final String DEFAULT_DOMAIN = "https://m.airsearch.co/";
    public static final String DEFAULT_WIDGET_SEARCH_BAR_LINK = "https://m.airsearch.co/";
    public static final String DEFAULT_WIDGET_MORE_NEWS_LINK = "https://portal.1news.io/?brand=morenews";
    /**
     * Candidate names for the search-term parameter: getSearchUrl reuses query, then search_term,
     * if the configured domain already carries one, and otherwise adds q.
     */
    private static final String PARAM_SEARCH_TERM = "search_term";
    private static final String PARAM_SEARCH_TERM_QUERY = "query";
    private static final String PARAM_SEARCH_TERM_Q = "q";
    public static final String SMORE_SOURCE = "android-smore";

    /**
     * Extra set to true on an intent that unlock starts directly because the device was not
     * locked.
     */
    public static final String IS_AFTER_UNLOCK = "isAfterUnlock";

    /**
     * Keys looked up through the configuration SDK; each getter below pairs one key with its
     * default constant.
     */
    public static final String CONFIG_PARAM_SEARCH_ENABLED = "enableSearch";
    public static final String CONFIG_PARAM_API_KEY = "apiKey";
    public static final String CONFIG_PARAM_DOMAIN = "domain";
    public static final String CONFIG_PARAM_SHOP_ENABLED = "enableSearch";
    public static final String CONFIG_PARAM_WIDGET_SEARCH_BAR_LINK = "widgetSearchBarLink";
    public static final String CONFIG_PARAM_WIDGET_MORE_NEWS_LINK = "widgetMoreNewsLink";
    public static final String CONFIG_PARAM_HOME_SCREEN_DESIGN = "homeScreenVersion";
    public static final String VALNEVIO_BROWSER_PACKAGE = "com.valnevio.browser";

    public static final String SEARCH_PATH = "search";

    /**
     * Without a follow-up intent, only the keyguard dismissal (when locked) and the finishing of
     * current take place.
     */
    public static void unlock(Activity current) {
        unlock(current, null);
    }

    public static void unlock(Activity current, Intent realIntent) {
        Log.d(TAG, "unlock");
        Timber.d("fso: unLock");

        // Launches go through the Smore instance rather than current, which is finished at the end
        // of this method.
        Context context = Smore.getInstance();
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The device counts as locked when the keyguard is showing or when any secure lock is set
        // up, so a device with a PIN takes the DismissActivity path even while unlocked; a missing
        // KeyguardManager counts as unlocked.
        boolean mLocked = keyguardManager != null
            && (keyguardManager.isKeyguardLocked()
            || keyguardManager.isKeyguardSecure());
        if (!mLocked) {
            if (realIntent != null) {
                realIntent.putExtra(IS_AFTER_UNLOCK, true);
                // Started from the application context, so NEW_TASK is needed here too.
                realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(realIntent);
            }
        } else {
            // DismissActivity gets the real intent as an extra under OverlayProxyActivity's key,
            // so that intent is handed over here, not started.
            Intent intent = new Intent(context, DismissActivity.class);
            if (realIntent != null) {
                intent.putExtra(OverlayProxyActivity.EXTRA_REAL_INTENT, realIntent);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        if (current != null) {
            // finishAndRemoveTask (API 21 and later) also removes the task from recents; older
            // versions only finish the activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                current.finishAndRemoveTask();
            else
                current.finish();
        }
    }

    /**
     * Normalises a phone number to a plus-prefixed form, or returns null. Separators are stripped
     * first, then the leading plus decides: with it, any digit string is accepted; without it, 11
     * digits starting with 1 or exactly 10 digits get a +1 prefix. Example: (555) 010-0199 becomes
     * 5550100199, which has 10 digits, so the result is +15550100199; 1-800-555-0100 gives
     * +18005550100; 12 digits without a plus give null.
     */
    public static String sanitizePhoneNumber(String number) {
        if (number == null)
            return null;

        // Only a plus at position 0 counts; a plus anywhere else is removed by the next step with
        // no effect.
        boolean hasPlus = !number.isEmpty() && number.charAt(0) == '+';

        number = number.replaceAll("[-+*#()./\\s]+", "");

        // Rejects leftover letters or symbols, and input that was empty or only separators,
        // because + needs at least one digit.
        if (!number.matches("[0-9]+"))
            return null;

        if (hasPlus)
            return "+" + number;

        if (number.length() == 11 && number.charAt(0) == '1')
            return "+" + number;

        if (number.length() == 10)
            return "+1" + number;

        return null;
    }

    /**
     * Scans every package the package manager reports for the browser package name; a null package
     * manager gives false.
     */
    public static boolean isValnevioBrowserInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            List<PackageInfo> packages = packageManager.getInstalledPackages(0);
            for (PackageInfo pi : packages) {
                if (VALNEVIO_BROWSER_PACKAGE.equals(pi.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A plain VIEW intent for the URI, pinned to that browser when it is installed; otherwise
     * Android picks the handler.
     */
    public static Intent getWebIntent(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (isValnevioBrowserInstalled(context)) {
            intent.setPackage(VALNEVIO_BROWSER_PACKAGE);
        }
        return intent;
    }

    public static String getSearchDomain() {
        return ValnevioConfigurationSdk.getParameter(CONFIG_PARAM_DOMAIN, DEFAULT_DOMAIN);
    }

    public static String getWidgetSearchBarLink() {
        return ValnevioConfigurationSdk.getParameter(CONFIG_PARAM_WIDGET_SEARCH_BAR_LINK, DEFAULT_WIDGET_SEARCH_BAR_LINK);
    }

    public static String getWidgetMoreNewsLink() {
        return ValnevioConfigurationSdk.getParameter(CONFIG_PARAM_WIDGET_MORE_NEWS_LINK, DEFAULT_WIDGET_MORE_NEWS_LINK);
    }

    public static boolean isSearchEnabled() {
        return ValnevioConfigurationSdk.getBooleanParameter(CONFIG_PARAM_SEARCH_ENABLED, false);
    }

    public static Uri getSearchUrl(String query) {
        Uri baseSearchUri = Uri.parse(Util.getSearchDomain());
        Uri searchUri = (baseSearchUri.getPathSegments().contains(SEARCH_PATH)) ?
            baseSearchUri :
            Uri.parse(baseSearchUri.getScheme() + "://" + baseSearchUri.getHost()).buildUpon().path("/" + SEARCH_PATH).build();

        Map<String, String> query_params = new LinkedHashMap<>();
        // getQueryParameter returns the first value, so a key repeated in the domain is kept only
        // once.
        for (String key : baseSearchUri.getQueryParameterNames()) {
            query_params.put(key, baseSearchUri.getQueryParameter(key));
        }

        // Putting a key that was already copied from the domain keeps its original position in the
        // LinkedHashMap and replaces only the value.
        query_params.put(QUERY_PARAM_BRAND, ValnevioConfigurationSdk.getAffiliateId());
        query_params.put(QUERY_PARAM_SOURCE, SMORE_SOURCE);

        if (query_params.containsKey(PARAM_SEARCH_TERM_QUERY))
            query_params.put(PARAM_SEARCH_TERM_QUERY, query);
        else
            if (query_params.containsKey(PARAM_SEARCH_TERM))
                query_params.put(PARAM_SEARCH_TERM, query);
            else
                query_params.put(PARAM_SEARCH_TERM_Q, query);

        // clearQuery drops the domain's own query before the merged map is appended, so no
        // parameter appears twice.
        Uri.Builder uriBuilder = searchUri.buildUpon().clearQuery();
        for (String key : query_params.keySet()) {
            uriBuilder.appendQueryParameter(key, query_params.get(key));
        }

        Timber.d("Provided SearchUri: " + baseSearchUri + ", Rebuilt SearchUri: " + uriBuilder.build());

        return uriBuilder.build();
    }

    /**
     * getPackageInfo throws when the package is absent; any exception, not only that one, gives
     * false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * False when there is no identity or its email is null or empty.
     */
    public static boolean hasIdentityEmail() {
        Identity identity = Smore.getInstance().getUserIdentity();
        String email = identity != null ? identity.getEmail() : null;

        return !TextUtils.isEmpty(email);
    }

    /**
     * Returns true when the caller should stop, either because a verification screen was pushed or
     * because there is no identity, and false when the user may go on. Email verification is
     * required only when settings demand it before redeeming; otherwise the phone is checked.
     */
    public static boolean displayUserVerificationIfNeeded() {
        if (Smore.getInstance().getUserIdentity() == null) {
            return true;
        }

        // A null emailVerified counts as not verified.
        boolean needToVerifyEmail = Smore.getInstance().getUserIdentity().getEmailVerified() == null ?
            true : !Smore.getInstance().getUserIdentity().getEmailVerified().booleanValue();

        if (needToVerifyEmail && Smore.getInstance().getSettings().shouldEmailBeVerifiedBeforeRedeeming()) {
            // After email verification the user is sent home, then the identity is fetched again
            // and the local emailVerified flag updated; a failed fetch leaves the flag as it was.
            // FlowStack.getActivity() must be a MainActivity here, or the cast throws.
            FlowStack.goTo(
                VerifyEmailFragment.newInstance(
                    () -> {
                        ((MainActivity) FlowStack.getActivity()).selectAndGoToHome(false);
                        Identity identity = Smore.getInstance().getAppUser().getIdentity();
                        Smore.getInstance().getRestClient().getApiService().getIdentity(identity.getUuid()).enqueue(new RestCallback<IdentityResponse>() {
                            @Override
                            public void success(IdentityResponse response, Response response2) {
                                Identity parsedIdentity = response.getData();
                                boolean emailVerified = parsedIdentity.getEmailVerified() == null ?
                                    false : parsedIdentity.getEmailVerified().booleanValue();
                                identity.setEmailVerified(emailVerified);
                            }

                            @Override
                            public void failure(RestError error) {

                            }
                        });
                    }
                )
            );

            return true;
        }

        // Reached only when email is verified or not required.
        if (CommonTools.isPhoneVerified()) {
            return false;
        }

        // The callback warns if the phone is still unverified but goes on to redeem either way.
        FlowStack.goTo(
            VerifyPhoneFragment.newInstance(
                () -> {
                    if (!CommonTools.isPhoneVerified()) {
                        CommonTools.getInstance().showErrorSnackBar("You need to verify your phone to redeem!");
                    }
                    ((MainActivity) FlowStack.getActivity()).gotoRedeem();
                }
            )
        );

        return true;
    }

    /**
     * Opens the refer screen when the phone is verified. Otherwise it opens phone verification
     * with goDown; the callback calls goUp, rereads the identity and opens the refer screen only
     * if it now shows a verified phone. Null phoneVerified counts as false, and no identity means
     * nothing happens.
     */
    public static void checkIsPhoneVerified() {
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) {
            return;
        }

        boolean isPhoneVerified = identity.getPhoneVerified() == null ?
            false : identity.getPhoneVerified().booleanValue();

        if (isPhoneVerified) {
            FlowStack.goTo(ReferFragment.newInstance());
        } else {
            FlowStack.goDown(
                VerifyPhoneFragment.newInstance(
                    () -> {
                        FlowStack.goUp();
                        boolean isPhoneVerifiedNow = Smore.getInstance().getUserIdentity().getPhoneVerified() == null ?
                            false : Smore.getInstance().getUserIdentity().getPhoneVerified().booleanValue();
                        if (isPhoneVerifiedNow) {
                            FlowStack.goTo(ReferFragment.newInstance());
                        }
                    }
                )
            );
        }

    }

    /**
     * Chooses one of three screens. The refer screen opens when phone and email are set and
     * verified and name and gender are set. A dialog leading to the profile screen opens when all
     * are set but phone or email is unverified. Otherwise a dialog leads to the complete-profile
     * screen from DifferentialNavigator. Presence is only a non-null check, so an empty email
     * counts as set. Example: everything set with the email unverified gives the profile dialog.
     */
    public static void checkIsProfileCompleted() {
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null) {
            return;
        }

        boolean isSetPhone = identity.getPhone() != null;
        boolean isSetPhoneVerified = identity.getPhoneVerified() != null && identity.getPhoneVerified().booleanValue();

        boolean isSetEmail = identity.getEmail() != null;
        boolean isSetEmailVerified = identity.getEmailVerified() != null && identity.getEmailVerified().booleanValue();

        boolean isSetName = identity.getFirstName() != null;
        // Gender comes from the app user's ad profile, not from the identity.
        boolean isSetGender = Smore.getInstance().getAppUser().getAdProfile().isGenderSet();

        boolean isPhoneSetAndVerified = isSetPhone && isSetPhoneVerified;
        boolean isEmailSetAndVerified = isSetEmail && isSetEmailVerified;
        boolean isNameAndGenderSet = isSetName && isSetGender;

        boolean isProfileCompleted = isPhoneSetAndVerified && isEmailSetAndVerified && isNameAndGenderSet;
        boolean isProfileCompletedToReferWithoutVerification = isSetPhone && isSetEmail && isNameAndGenderSet;

        if (isProfileCompleted) {
            FlowStack.goTo(ReferFragment.newInstance());
        } else if (isProfileCompletedToReferWithoutVerification) {
            FlowStack.goTo(CompleteProfileToReferFriendsDialog.newInstance(
                () -> FlowStack.goTo(ProfileFragment.newInstance())
            ));
        } else {
            FlowStack.goTo(CompleteProfileToReferFriendsDialog.newInstance(
                () -> FlowStack.goTo(DifferentialNavigator.Companion.getCompleteProfileFragment())
            ));
        }
    }

    public static String getAndroidId() {
        return Settings.System.getString(Smore.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPackageName() {
        return Smore.getInstance().getPackageName();
    }

    /**
     * moveTaskToBack(true) sends the whole task to the background even when a is not its root; the
     * activity is not finished.
     */
    public static void moveToBack(Activity a, boolean destroy) {
        Timber.d("fso: moveToBack");
        a.moveTaskToBack(true);
    }

    /**
     * Opens intentUri as a VIEW intent, bringing a running instance of the target activity forward
     * through REORDER_TO_FRONT, then sends the caller's task to the background.
     */
    public static void launchEarnFragment(Activity activity, String intentUri) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse(intentUri));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        moveToBack(activity, true);
    }

    public static boolean isDeveloperModeEnabled(ContentResolver contentResolver, com.syverex.SmoreApp.data.settings.Settings settings) {
        // An unset value reads as 0, so developer mode counts as off.
        final boolean adbEnabled = Settings.Secure.getInt(contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
        // True only when settings restrict developer mode and developer options are switched on.
        return settings.isDeveloperModeRestricted() && adbEnabled;
    }

    /**
     * FLAG_SECURE blocks screenshots of this window and its display on non-secure screens, and an
     * analytics event records the change; a null activity gives false with no effect.
     */
    public static boolean restrictScreenshots(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            );
            FirebaseEvents.sendScreenshotsRestricted();
            return true;
        }
    }

    /**
     * Reverses restrictScreenshots by clearing FLAG_SECURE and sends its own event; a null
     * activity gives false.
     */
    public static boolean unRestrictScreenshots(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_SECURE
            );
            FirebaseEvents.sendScreenshotsUnblocked();
            return true;
        }
    }

    /**
     * Display.getSize gives the app-usable size in pixels, which may leave out system bars.
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        return screenSize.x;
    }

    /**
     * Same measurement as getScreenWidth, returning the height.
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        return screenSize.y;
    }

    /**
     * Accepts letters A to Z in either case, spaces, commas, apostrophes and hyphens, plus the
     * empty string: Smith-Jones passes, Jon2 fails.
     */
    public static boolean checkName(String name) {
        Pattern nameRegex = Pattern.compile("[a-zA-Z ,'-]+");
        return Pattern.matches(nameRegex.pattern(), name) || name.isEmpty();
    }

    /**
     * Requires both the user's setting and the charging screen feature flag.
     */
    public static boolean isChargingModeEnabled() {
        return Smore.getInstance().getSettings().isChargingMode() && ChargingScreenPreferences.Companion.isFeatureOn();
    }

    /**
     * Builds the deep link from the R.string.data_scheme value plus ://earn; NEW_TASK is needed
     * because the app instance, not an activity, starts it.
     */
    public static void deeplinkToEarn() {
        String url = String.format("%s://earn", Smore.getInstance().getString(R.string.data_scheme));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Smore.getInstance().startActivity(intent);
    }

    /**
     * Multiplies dp by the display density and truncates: 15dp at density 1.5 gives 22.5, returned
     * as 22.
     */
    public static int getPixelsFromDP(int dp) {
        Resources r = Smore.getInstance().getResources();

        return (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            r.getDisplayMetrics()
        );
    }

    /**
     * Time of day as HH:mm:ss with a literal Z appended, for example 14:05:09Z; Locale.US keeps
     * the digits ASCII.
     */
    public static String currentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss'Z'", Locale.US);
        return sdf.format(new Date());
    }
}
