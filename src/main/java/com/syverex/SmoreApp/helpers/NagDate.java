/*
 * Decides whether to prompt about a newer app version, at most once every 24 hours. The last
 * prompt time is kept in a static field backed by its own preferences file, stored as a UTC
 * timestamp string. wantToShow compares the current time with that value and uses a version code
 * fetched asynchronously from the server. The fetch result is only used on a later call, so the
 * first call after startup always returns false.
 */
package com.syverex.SmoreApp.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.model.ContentResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Response;

public class NagDate {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String PREFS_KEY = "lastNagDate";
    /**
     * Cached copy of the stored date; once set, it is read from here instead of from preferences.
     */
    private static Date mLastNagDate;
    /**
     * Latest version code from the server, or null before the first fetch and again after a
     * comparison that did not lead to a prompt.
     */
    private static Integer sNewVersionCode;

    private static SharedPreferences getSharedPreferences() {
        return Smore.getInstance().getSharedPreferences(NagDate.class.getName(), Context.MODE_PRIVATE);
    }

    private static void saveLastNagDate() {
        SharedPreferences prefs = getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        SimpleDateFormat fmt = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        // Both saving and parsing use UTC, so the stored string reads back as the same instant
        // whatever the device's time zone.
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        String s = fmt.format(mLastNagDate);
        editor.putString(PREFS_KEY, s);
        editor.apply();
        DILog.d("NagDate", "saveLastNagDate: " + s);
    }

    private static Date getLastNagDate() {
        if (mLastNagDate != null) {
            return mLastNagDate;
        }
        String s = getSharedPreferences().getString(PREFS_KEY, null);
        if (s != null) {
            DILog.d("NagDate", "getLastNagDate: " + s);
            SimpleDateFormat fmt = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                mLastNagDate = fmt.parse(s);
            } catch (ParseException e) {
                // ignore
            }
        }
        // With no stored or parsable value, the current time is saved as the last prompt, so the
        // first 24-hour window starts now instead of prompting at once.
        if (mLastNagDate == null) {
            mLastNagDate = new Date();
            saveLastNagDate();
        }
        return mLastNagDate;
    }

    public static boolean wantToShow() {
        Date lastNagDate = getLastNagDate();
        Date todayDate = new Date();
        Calendar attenDate = Calendar.getInstance();
        attenDate.setTime(lastNagDate);
        // Example: a last prompt at 10:00 makes a prompt possible only after 10:00 the next day.
        attenDate.add(Calendar.HOUR, 24);
        DILog.d("NagDate", "wantToShow: " + todayDate + " after " + attenDate.getTime());
        if (sNewVersionCode == null) {
            // start async request to fetch the latest version code
            fetchVersionCode();
        } else if (todayDate.after(attenDate.getTime())) {
            // Only a fetched code above 334 triggers the prompt, which also restarts the 24-hour
            // window. Otherwise the code is cleared, so the next call fetches it again.
            if (sNewVersionCode > 334) {
                mLastNagDate = todayDate;
                saveLastNagDate();
                return true;
            }
            // check again by reloading
            sNewVersionCode = null;
        }
        return false;
    }

    private static void fetchVersionCode() {
        Smore.getInstance().getRestClient().getApiService().getContent("latest_version_code")
                .enqueue(new RestCallback<ContentResponse>() {
                    @Override
                    public void failure(RestError re) {
                        DILog.d("NagDate", "fetchLatestVersion.failure: fe = " + re);
                    }

                    @Override
                    public void success(ContentResponse data, Response response) {
                        DILog.d("NagDate", "fetchLatestVersion.success: version = " + data.getData());
                        // Runs when the response arrives; the content string is parsed with
                        // Integer.valueOf and used by the next wantToShow call. Until a code is
                        // stored, each wantToShow call starts another request.
                        sNewVersionCode = Integer.valueOf(data.getData());
                    }
                });
    }
}
