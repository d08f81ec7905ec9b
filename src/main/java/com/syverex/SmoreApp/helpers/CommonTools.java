/*
 * Static helpers for date arithmetic, birth-year parsing and age checks, soft-keyboard control,
 * text-field errors, clickable spans, MD5 hex hashing, JSON printing and checks on the current app
 * user. The shared instance from getInstance also holds the current Activity, its base context and
 * a snackbar container view, which init sets and unInit clears. The toast, snackbar and keyboard
 * instance methods read that state, so init must run for the current activity before they are
 * used. The last success or error snackbar is kept in mSnackbar so snackbarIsNotDisplayed can
 * report whether it is still visible.
 */
package com.syverex.SmoreApp.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.SmoreAdProfile;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class CommonTools {
    public static final String DATE_FORMAT_yyyy_MM_dd_SPACE_HH_COLON_mm_COLON_ss = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_MM_s_yyyy = "MM/yyyy";

    private static CommonTools instance = null;

    /**
     * Lazily creates the one shared instance on the first call and returns that same object
     * afterwards; the null check and the assignment are not guarded by a lock.
     */
    public static CommonTools getInstance() {
        if (instance == null) {
            // Only create if not already created
            instance = new CommonTools();
        }
        return instance;
    }

    /**
     * These four fields are null until init runs and after a matching unInit.
     */
    private Activity activity;
    private Context context;
    private View mContainer;
    private Snackbar mSnackbar;

    /**
     * Returns a fresh builder that already carries the DateHelper Date adapter, so callers can add
     * options before create, as printAsJson does.
     */
    public static GsonBuilder getCommonGsonBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateHelper.GsonSerializer());
        return gsonBuilder;
    }

    /**
     * Formats in the default time zone with US names, so a Date falling on the fifth of January on
     * a Monday prints as "Mon, Jan 5".
     */
    public static String prettifyTime(Date date) {
        return new SimpleDateFormat("EEE, MMM d", Locale.US).format(date);
    }

    /**
     * Counts local calendar-day boundaries rather than elapsed 24-hour periods, positive when
     * date2 is later: 23:00 on one local day to 01:00 on the next gives 1.
     */
    public static int daysBetween(Date date1, Date date2) {
        long d1 = localEpochDay(date1);
        long d2 = localEpochDay(date2);

        return (int) (d2 - d1);
    }

    private static long localEpochDay(Date date) {
        // Adds the default zone's offset at that instant so the epoch-day division lands on the
        // local date; with a +2h offset, 23:00 UTC becomes 01:00 of the next local day. floorDiv
        // rounds down, so instants before the epoch still map to the right day.
        long t = date.getTime() + TimeZone.getDefault().getOffset(date.getTime());
        return Math.floorDiv(t, DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Compares day-of-year numbers from "D" and the years from "y": days 59 and 60 of one year
     * give true, but the last day of a year followed by the first of the next gives false because
     * the years differ.
     */
    public static boolean wasYesterday(Date date1, Date date2) {
        SimpleDateFormat df = new SimpleDateFormat("D", Locale.US);
        SimpleDateFormat df_y = new SimpleDateFormat("y", Locale.US);

        String a = df.format(date1);
        String year_d1 = df_y.format(date1);
        String b = df.format(date2);
        String year_d2 = df_y.format(date2);

        int d1 = Integer.parseInt(a);
        int d2 = Integer.parseInt(b);

        int daysBetweenResult = d2 - d1;
        int AppConstants_YESTERDAY = 1;

        boolean isSameYear = Objects.equals(year_d1, year_d2);
        if ((daysBetweenResult == AppConstants_YESTERDAY) && isSameYear) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the first existing LengthFilter in place, or appends a new one, so other filters
     * such as caps or custom ones are kept.
     */
    public static void setMaxLength(EditText editText, int maxLength) {
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
        InputFilter[] filters = editText.getFilters();

        if (filters != null) {
            for (int i = 0; i < filters.length; i++) {
                if ((filters[i]) instanceof InputFilter.LengthFilter) {
                    // Writes into the array getFilters returned and hands it back, so only the
                    // first LengthFilter is swapped and any later ones stay.
                    filters[i] = lengthFilter;
                    editText.setFilters(filters);
                    return;
                }
            }

            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newFilters, 0, filters.length);
            newFilters[filters.length] = lengthFilter;
            editText.setFilters(newFilters);
        } else {
            editText.setFilters(new InputFilter[]{lengthFilter});
        }
    }

    /**
     * Nothing happens unless the view accepts focus; the show request is posted 200 ms later on
     * the view's queue instead of being made at once, and any exception is only printed.
     */
    public static void showSoftKeyboard(final View view) {
        try {
            if (view != null && view.requestFocus()) {
                final InputMethodManager imm = (InputMethodManager) Smore.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);

                // Show the keyboard after a short delay
                view.postDelayed(() -> imm.showSoftInput(view, 0), 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Focus is requested first as well, so a view that cannot take focus leaves the keyboard as it
     * is.
     */
    public static void hideSoftKeyboard(final View view) {
        try {
            if (view != null && view.requestFocus()) {
                final InputMethodManager imm = (InputMethodManager) Smore.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String TAG = "CommonTools";

    /**
     * Hashes of a given input.
     *
     * @param input String to hash.
     * @return MD5 hash of input string. Or an empty string if there was an error
     *         calculating the hash.
     */
    public static String md5(final String input) {
        String checksum = "";

        // getBytes uses the platform's default charset, so the hash of non-ASCII input depends on
        // that charset.
        try {
            //Create MessageDigest object for MD5
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            //Update input string in message digest
            messageDigest.update(input.getBytes());

            //Converts message digest value in base 16 (hex)
            byte[] digestedBytes = messageDigest.digest();
            StringBuilder checksumBuilder = new StringBuilder();

            // Result of digest() must be converted to a hex string properly
            for (byte b : digestedBytes) {
                // Masking with 0xFF turns the signed byte into 0..255, so a negative byte yields
                // two hex digits rather than "ffffff.."; the padding turns 0x0a's "a" into "0a",
                // giving 32 characters for the 16-byte digest.
                String hexOfByte = Integer.toHexString(b & 0xFF);
                while (hexOfByte.length() < 2) {
                    hexOfByte = "0" + hexOfByte;
                }
                checksumBuilder.append(hexOfByte);
            }

            checksum = checksumBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            DILog.reportError(TAG, "md5 hash failed", e);
        }

        return checksum;
    }

    public static SpannableString createLink(@NonNull String linkText, final Runnable callBack) {
        // Makes the whole text the link, keeps the TextPaint's own colour and underlines it.
        return createLink(linkText, 0, linkText.length(), null, true, callBack);
    }

    /**
     * linkStart is inclusive and linkEnd exclusive; the colour is a resource id resolved through
     * ColorHelper on each redraw, and a null callBack makes clicks do nothing.
     */
    public static SpannableString createLink(@NonNull String fullLabel, int linkStart, int linkEnd, @ColorRes final Integer linkColor, final boolean showUnderline, final Runnable callBack) {
        //Create a ClickableSpan so that we can apply a click listener on just the link range
        SpannableString s = new SpannableString(fullLabel);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.run();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (linkColor != null) {
                    ds.setColor(ColorHelper.get(linkColor));
                }
                ds.setUnderlineText(showUnderline);
            }
        };
        //Set link span
        s.setSpan(clickableSpan, linkStart, linkEnd, 0);
        return s;
    }

    public static boolean isTextFieldNonEmpty(@NonNull TextInputEditText editText,
                                              @NonNull TextInputLayout textInputLayout,
                                              @StringRes int errorStringRes) {
        // Resolves the message through the application instance, so it works without an Activity.
        return isTextFieldNonEmpty(editText, textInputLayout, Smore.getInstance().getString(errorStringRes));
    }

    /**
     * Only a zero-length text fails, so "  " passes; on failure the error is shown and the field
     * focused, and a non-empty field keeps any earlier error.
     */
    public static boolean isTextFieldNonEmpty(@NonNull TextInputEditText editText,
                                              @NonNull TextInputLayout textInputLayout,
                                              String errorMessage) {
        String text = editText.getText().toString();
        if (text.isEmpty()) {
            showTextInputError(editText, textInputLayout, errorMessage);
            return false;
        }

        return true;
    }

    public static void showTextInputError(@NonNull TextInputEditText editText,
                                          @NonNull TextInputLayout textInputLayout,
                                          @StringRes int errorStringRes) {
        showTextInputError(editText, textInputLayout, Smore.getInstance().getString(errorStringRes));
    }

    public static void showTextInputError(@NonNull TextInputEditText editText,
                                          @NonNull TextInputLayout textInputLayout,
                                          String errorMessage) {
        textInputLayout.setError(errorMessage);
        editText.requestFocus();
    }

    public static void clearError(@NonNull TextInputEditText editText,
                                          @NonNull TextInputLayout textInputLayout) {

        // An empty string is passed as the error rather than null, and focus moves back to the
        // field.
        textInputLayout.setError("");
        editText.requestFocus();
    }

    public static Calendar getCalendar(@NonNull Date date) {
        // Uses the default time zone; the US locale fixes week rules such as the first day of the
        // week.
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Both comparisons are strict, so equal instants give false from isDateAfter and isDateBefore
     * alike.
     */
    public static boolean isDateAfter(Calendar enteredDate, Calendar required) {
        return enteredDate.after(required);
    }

    public static boolean isDateBefore(Calendar enteredDate, Calendar required) {
        return enteredDate.before(required);
    }


    public static boolean isNewOnBoardingUser() {
        AppUser appUser = (Smore.getInstance() != null) ? Smore.getInstance().getAppUser() : null;

        // False when there is no application instance, no user or no identity.
        return appUser != null && appUser.getIdentity() != null &&
                isNewOnBoardingUser(appUser.getIdentity().getCreatedDt());
    }

    public static boolean isNewOnBoardingUser(Date userAccountCreatedDate) {
        try {
            // The cutoff is parsed on every call in the default time zone, and an account counts
            // as new only when created strictly after it.
            Date startDate = new SimpleDateFormat(DATE_FORMAT_yyyy_MM_dd_SPACE_HH_COLON_mm_COLON_ss, Locale.US).parse("2017-05-01 00:00:00");
            return userAccountCreatedDate != null && isDateAfter(getCalendar(userAccountCreatedDate), getCalendar(startDate));
        } catch (ParseException e) {
            DILog.d("TESTDATE", "UNABLE TO FORMAT DATE = 2017-05-01 00:00:00");
            return false;
        }
    }

    public static boolean isPhoneVerified() {
        AppUser appUser = (Smore.getInstance() != null) ? Smore.getInstance().getAppUser() : null;
        return isPhoneVerified(appUser);
    }

    public static boolean isEmailVerified() {
        AppUser appUser = (Smore.getInstance() != null) ? Smore.getInstance().getAppUser() : null;
        return isEmailVerified(appUser);
    }

    public static boolean isPhoneVerified(AppUser appUser) {
        // Gives false when the user or identity is absent rather than throwing.
        return appUser != null && appUser.getIdentity() != null && appUser.getIdentity().getPhoneVerified();
    }

    public static boolean isEmailVerified(AppUser appUser) {
        return appUser != null && appUser.getIdentity() != null && appUser.getIdentity().getEmailVerified();
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null gives false; matches requires the whole sequence to fit the platform email pattern.
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static Intent createEmailIntent(String emailAddress, String subject, String body) {
        // SENDTO with a bare mailto: URI offers only apps that handle mailto, and the recipient
        // goes in EXTRA_EMAIL as a one-element array.
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        mailIntent.setData(Uri.parse("mailto:"));
        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) { mailIntent.putExtra(Intent.EXTRA_TEXT, body); }
        return mailIntent;

    }

    /**
     * Throws ParseException when dateInput does not fit the pattern; parsing uses US names and the
     * default time zone.
     */
    public static Calendar getCalendarFromDateFormat(@NonNull String dateInput, @NonNull String dateFormatInput) throws ParseException {
        return getCalendar(new SimpleDateFormat(dateFormatInput, Locale.US).parse(dateInput));
    }

    public static boolean isYearTooOld(int yearEntered) {
        Calendar age = Calendar.getInstance(Locale.US);
        age.set(Calendar.YEAR, yearEntered);

        Calendar oldestAllowedCalendar = Calendar.getInstance(Locale.US);
        int maxAge = 100;
        oldestAllowedCalendar.add(Calendar.YEAR, -maxAge);

        // Only years are compared: with the current year Y, Y-101 is too old and Y-100 is not.
        return age.get(Calendar.YEAR) < oldestAllowedCalendar.get(Calendar.YEAR);
    }

    public static boolean isYearTooYoung(int yearEntered) {
        Calendar age = Calendar.getInstance(Locale.US);
        age.set(Calendar.YEAR, yearEntered);

        Calendar youngestAllowedCalendar = Calendar.getInstance(Locale.US);
        // The minimum age comes from the application settings; with 18 and current year Y, an
        // entered Y-18 counts as too young and Y-19 does not, whatever the birthday within that
        // year.
        int minAge = Smore.getInstance().getSettings().getMinimumAge();
        youngestAllowedCalendar.add(Calendar.YEAR, -minAge);

        return age.get(Calendar.YEAR) >= youngestAllowedCalendar.get(Calendar.YEAR);
    }

    /**
     * matches() needs the whole input, so only exactly two or four digits are accepted: "85" gives
     * 1985, "2001" gives 2001, and "123" or "ab" give -1.
     */
    public static int getFormattedBirthYear(String userEnteredYear) {
        Pattern pattern2Chars = Pattern.compile("\\d{2}$");
        Pattern pattern4Chars = Pattern.compile("\\d{4}$");
        Matcher patternMatch2Chars = pattern2Chars.matcher(userEnteredYear);
        Matcher patternMatch4Chars = pattern4Chars.matcher(userEnteredYear);

        if (patternMatch2Chars.matches()) {
            return convert2DigitsTo4Digits(patternMatch2Chars.group());
        } else if (patternMatch4Chars.matches()) {
            return Integer.parseInt(patternMatch4Chars.group());
        } else {
            return -1;
        }
    }

    @VisibleForTesting
    private static int convert2DigitsTo4Digits(String twoDigitYear) {
        String century20 = "20";
        String century19 = "19";
        int currentYearMaximum2DigitValue = 4;
        // Only "00" through "04" go to the 2000s, so "04" gives 2004 and "05" gives 1905.
        Pattern pattern = Pattern.compile("0[0-" + currentYearMaximum2DigitValue + "]$");
        Matcher matcher = pattern.matcher(twoDigitYear);
        if (matcher.matches()) {
            return Integer.parseInt(century20 + twoDigitYear);
        } else {
            return Integer.parseInt(century19 + twoDigitYear);
        }
    }

    public static String printAsJson(Object object) {
        // Pretty-printed with the shared Date adapter, so dates appear as that adapter writes
        // them.
        Gson gson = getCommonGsonBuilder().setPrettyPrinting().create();
        return gson.toJson(object);
    }

    /**
     * True only when the last impression is earlier than now and on the same local calendar date;
     * null and future times give false.
     */
    public static boolean isDailyUsagePointsPending(Date lastAdImpression) {
        if (lastAdImpression == null) {
            return false;
        }

        Calendar currentTime = Calendar.getInstance(Locale.US);
        Calendar impressionCalendar = getCalendar(lastAdImpression);

        boolean isToday = impressionCalendar.before(currentTime);
        if (isToday && impressionCalendar.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR) &&
                impressionCalendar.get(Calendar.MONTH) == currentTime.get(Calendar.MONTH) &&
                impressionCalendar.get(Calendar.DAY_OF_MONTH) == currentTime.get(Calendar.DAY_OF_MONTH)) {
            return true;
        }

        return false;
    }

    /**
     * Subtracts the birth year from the current year, then one more when today's day-of-year is
     * below the birth day-of-year: born on day 200, checked on day 150 of a year thirty years
     * later, gives "29". Both calendars use the default zone.
     */
    public static String getAge(Date bd) {
        final Calendar TODAY = Calendar.getInstance();
        final Calendar BIRTH_DAY_CAL = Calendar.getInstance();
        BIRTH_DAY_CAL.setTime(bd);
        int age = TODAY.get(Calendar.YEAR) - BIRTH_DAY_CAL.get(Calendar.YEAR);
        if (TODAY.get(Calendar.DAY_OF_YEAR) < BIRTH_DAY_CAL.get(Calendar.DAY_OF_YEAR)){
            age--;
        }
        return new Integer(age).toString();
    }

    /**
     * Expects a "MM/yyyy" birth date, so "03/1990" yields "1990"; a null profile, an empty or null
     * date, or a parse failure (logged) gives null.
     */
    public static String extractAdProfileBirthYear(SmoreAdProfile smoreAdProfile) {
        String birthYear, birthDateWithYear;
        if (smoreAdProfile == null) {
            return null;
        }

        birthDateWithYear = smoreAdProfile.getBirthDate();
        if (birthDateWithYear == null || birthDateWithYear.isEmpty()) {
            return null;
        }

        try {
            Calendar smoreDateWithYearCalendar = getCalendarFromDateFormat(birthDateWithYear, DATE_FORMAT_MM_s_yyyy);
            birthYear = String.valueOf(smoreDateWithYearCalendar.get(Calendar.YEAR));
        } catch (ParseException parseException) {
            DILog.e(TAG, parseException.getMessage());
            return null;
        }

        return birthYear;

    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Stores the activity's base context and the snackbar_container view, which is null if the
     * layout lacks that id, and forgets the previous snackbar.
     */
    public void init(Activity activity) {
        this.context = activity.getBaseContext();
        this.activity = activity;
        this.mContainer = activity.findViewById(R.id.snackbar_container);
        mSnackbar = null;
    }

    /**
     * Clears state only when the same activity that last called init is passed, so an older
     * activity's unInit does not undo a newer activity's init.
     */
    public void unInit(Activity activity) {
        if (this.activity == activity) {
            this.mContainer = null;
            mSnackbar = null;
            this.activity = null;
            this.context = null;
        }
    }

    public View getmContainer() {
        return mContainer;
    }

    public void toast(String msg) {
        // Uses the context from init, so it must come after init.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * duration is passed straight to Toast, so it should be LENGTH_SHORT or LENGTH_LONG.
     */
    public void toast(String msg, Integer duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public void showSuccessSnackBar(String message) {
        // Shows in the container found during init.
        showSuccessSnackBar(mContainer, message);
    }

    public void showSuccessSnackBar(View container, String message) {
        showSuccessSnackBar(container, message, null, null);
    }

    public void showSuccessSnackBar(View container, String message, String actionText, View.OnClickListener actionClick) {
        showSuccessSnackBar(container, message, Snackbar.LENGTH_LONG, actionText, actionClick);
    }

    /**
     * Keeps the snackbar in mSnackbar for snackbarIsNotDisplayed, paints it in the highlight
     * colour and adds an action only when both its text and listener are given; exceptions are
     * logged through Timber instead of thrown.
     */
    public void showSuccessSnackBar(View container, String message, int duration, String actionText, View.OnClickListener actionClick) {
        try {
            mSnackbar = Snackbar.make(container, message, duration);
            mSnackbar.getView().setBackgroundColor(ColorHelper.get(R.color.app_highlight_color));

            if (actionText != null && actionClick != null) {
                // Reads the colour through the activity from init, so a null activity lands in the
                // catch below.
                mSnackbar.setActionTextColor(ContextCompat.getColor(this.activity, R.color.windowBackgroundColor));
                mSnackbar.setAction(actionText, actionClick);
            }
            mSnackbar.show();
        } catch(Exception e) {
            Timber.e("Error displaying a snackbar: %s", e.getMessage());
        }
    }

    public void showErrorSnackBar(String message) {
        showErrorSnackBar(mContainer, message);
    }

    public void showStringResErrorSnackBar(@StringRes Integer messageResourceId) {
        // Resolves the message with the context from init.
        showErrorSnackBar(mContainer, context.getString(messageResourceId));
    }

    public void showErrorSnackBar(View container, String message) {
        // A null container returns silently here, while the longer overloads hand it to
        // Snackbar.make inside their try.
        if(container==null){
            return;
        }
        showErrorSnackBar(container, message, null, null);
    }

    public void showErrorSnackBar(View container, String message, String actionText, View.OnClickListener actionClick) {
        showErrorSnackBar(container, message, actionText, actionClick, null);
    }

    public void showErrorSnackBar(View container, String message, String actionText, View.OnClickListener actionClick, Integer actionTextColorOverride) {
        // The duration is an integer resource in milliseconds, which Snackbar accepts beside its
        // LENGTH constants.
        Integer duration = Smore.getInstance().getResources().getInteger(R.integer.snackbar_error_duration_ms);
        showErrorSnackBar(container, message, actionText, actionClick, actionTextColorOverride, duration);
    }

    /**
     * Inflates snackbar_error_custom, limits its text to four lines, removes the layout's padding
     * and adds the inflated view to the snackbar layout; a null duration means LENGTH_LONG and the
     * colour override is a colour resource id.
     */
    public void showErrorSnackBar(View container, String message, String actionText, View.OnClickListener actionClick, Integer actionTextColorOverride, Integer durationMillis) {
        try {
            mSnackbar = Snackbar.make(container, message, (durationMillis != null) ? durationMillis : Snackbar.LENGTH_LONG);
            @SuppressLint("RestrictedApi")
            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) mSnackbar.getView();
            @SuppressLint("InflateParams") View snackView = View.inflate(Smore.getInstance(), R.layout.snackbar_error_custom, null);
            snackbarLayout.setPadding(0,0,0,0);
            TextView snackText = snackView.findViewById(R.id.snackbar_text);;
            if (snackText != null) {
                snackText.setMaxLines(4);
                snackText.setText(message);
            }
            if (actionText != null && actionClick != null) {
                mSnackbar.setActionTextColor(ColorHelper.get(((actionTextColorOverride != null) ? actionTextColorOverride : R.color.app_highlight_color)));
                mSnackbar.setAction(actionText, actionClick);
            }
            // The inflated view is added after the action is set, as the layout's last child.
            snackbarLayout.addView(snackView);
            mSnackbar.show();
        } catch(Exception e) {
            Timber.e("Error displaying a snackbar: %s", e.getMessage());
        }
    }

    /**
     * Stays up until its action dismisses it or the caller does, anchored to the container; it is
     * returned for that purpose, or null on failure. It is not stored in mSnackbar, so
     * snackbarIsNotDisplayed ignores it.
     */
    public Snackbar showPlaybackErrorSnackBar(View container, String message, String actionText) {
        Snackbar sm;
        try {
            sm = Snackbar.make(container, message, Snackbar.LENGTH_INDEFINITE);
            sm.setAnchorView(container);
            sm.setAction(actionText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sm.dismiss();
                }
            });
            sm.setActionTextColor(ColorHelper.get(R.color.app_highlight_color));

            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) sm.getView();
            // Finds the snackbar's own text view by id inside the layout and clears its padding.
            TextView snackText = snackbarLayout.findViewById(R.id.snackbar_text);;
            snackText.setPadding(0,0,0,0);


            sm.show();

        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
        return sm;

    }

    public void hideSoftKeyboard() {
        // Does nothing before init; otherwise it targets the activity's view with id container,
        // which must take focus for the keyboard to hide.
        if (getActivity() == null) return;

        View focusView = getActivity().findViewById(R.id.container);
        CommonTools.hideSoftKeyboard(focusView);
    }

    public boolean snackbarIsNotDisplayed() {
        // True when no success or error snackbar has been shown since init or the last one is
        // neither shown nor queued.
        return mSnackbar == null || !mSnackbar.isShownOrQueued();
    }

    public void showToast(String text) {
        // Without a context from init the text is written to the Timber debug log instead of a
        // toast.
        if(context!=null){
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }else {
            Timber.d("showTest: %s", text);
        }
    }
}
