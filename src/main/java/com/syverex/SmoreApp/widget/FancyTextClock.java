package com.syverex.SmoreApp.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.helpers.IntentHelperKt;

import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.GJChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

/**
 * <p>A TextView that displays the current time using a Joda-Time pattern,
 * or the current date in a fancy form such as "Thu, Jul 4th 2024".</p>
 *
 * <p>This view honors the 24-hour format system setting
 * (see {@link #is24HourModeEnabled()}).</p>
 */
@SuppressWarnings("ALL")
public class FancyTextClock extends AppCompatTextView {
    private boolean mAttached;
    private Chronology mTime;
    private String mTimeZone;

    @Nullable
    private CharSequence mFormat12;
    @Nullable
    private CharSequence mFormat24;
    @Nullable
    private CharSequence mDescFormat12;
    @Nullable
    private CharSequence mDescFormat24;
    private boolean mFancyDate, mOnlyDate, mWithSpannableStyle;

    private CharSequence mFormat;
    private CharSequence mDescFormat;

    public static final CharSequence DEFAULT_FORMAT_12_HOUR = "h:mm a";
    public static final CharSequence DEFAULT_FORMAT_24_HOUR = "H:mm";

    /**
     * Creates a new clock using the default patterns of this view.
     *
     * @param context The Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     */
    public FancyTextClock(Context context) {
        super(context);
        init();
    }

    /**
     * Creates a new clock inflated from XML. This object's properties are
     * intialized from the attributes specified in XML.
     *
     * This constructor uses a default style of 0, so the only attribute values
     * applied are those in the Context's Theme and the given AttributeSet.
     *
     * @param context The Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     * @param attrs A collection of attributes.
     */
    public FancyTextClock(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates a new clock inflated from XML. This object's properties are
     * intialized from the attributes specified in XML.
     *
     * This constructor allows a style to be supplied that is applied to the
     * view and its children.
     *
     * @param context The Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     * @param attrs A collection of attributes.
     * @param defStyle The default style to apply to this view.
     */
    public FancyTextClock(final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FancyTextClock, defStyle, 0);
        try {
            mFormat12 = a.getText(R.styleable.FancyTextClock_format12Hour);
            mFormat24 = a.getText(R.styleable.FancyTextClock_format24Hour);
            mTimeZone = a.getString(R.styleable.FancyTextClock_hfvtimeZone);
            mFancyDate = a.getBoolean(R.styleable.FancyTextClock_hfvfancyDate, false);
            mOnlyDate = a.getBoolean(R.styleable.FancyTextClock_hfvfancyOnlyDate, false);
            mWithSpannableStyle = a.getBoolean(R.styleable.FancyTextClock_hfvwithSpannableStyle, false);
        } finally {
            a.recycle();
        }
        init();
    }

    /**
     * For days of the month, values of 20 and above are reduced to their last digit. So 21 gives
     * "st", 22 "nd", 23 "rd" and 31 "st", while 11, 12 and 13 stay below 20 and fall through to
     * "th".
     */
    public static String getLastDigitSufix(int i) {
        if (i >= 20) {
            i %= 10;
        }

        switch(i) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Null patterns are filled with defaults here, so chooseFormat always ends with a non-null
     * mFormat and mDescFormat.
     */
    private void init() {
        if (mFormat12 == null)
            mFormat12 = DEFAULT_FORMAT_12_HOUR;
        if (mFormat24 == null)
            mFormat24 = DEFAULT_FORMAT_24_HOUR;
        createTime(mTimeZone);

        // Wait until onAttachedToWindow() to handle the ticker
        chooseFormat(false);
    }

    /**
     * In the layout editor mTime stays null, which turns onTimeChanged into a no-op. An unknown
     * zone ID is recorded, and the device's default zone is used instead of throwing.
     */
    private void createTime(String timeZone) {

        if (isInEditMode())
            return;

        if (timeZone == null) {
            // Joda keeps the zone it first read as its default, so the device's current zone is asked.
            mTime = GJChronology.getInstance(DateTimeZone.forTimeZone(java.util.TimeZone.getDefault()));
        } else {
            try {
                mTime = GJChronology.getInstance(DateTimeZone.forID(timeZone));
            } catch (IllegalArgumentException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                mTime = GJChronology.getInstance();
            }
        }
    }

    /**
     * @return The 12-hour format
     */
    public CharSequence getFormat12Hour() {
        return mFormat12;
    }

    /**
     * Sets the 12-hour format to the specified Joda-Time pattern. The new
     * format is taken into account as soon as possible, which means that the
     * date displayed by this view may change immediately.
     *
     * @param format A date/time pattern supported by {@link DateTimeFormat}
     */
    public void setFormat12Hour(CharSequence format) {
        // A null pattern is accepted here; chooseFormat then falls back to the 24-hour pattern or
        // the default.
        mFormat12 = format;

        chooseFormat();
        onTimeChanged();
    }

    public void setContentDescriptionFormat12Hour(@Nullable CharSequence format) {
        mDescFormat12 = format;

        chooseFormat();
        onTimeChanged();
    }
    /**
     * @return The 24-hour format
     */
    public CharSequence getFormat24Hour() {
        return mFormat24;
    }

    /**
     * Sets the 24-hour format to the specified Joda-Time pattern. The new
     * format is taken into account as soon as possible, which means that the
     * date displayed by this view may change immediately.
     *
     * @param format A date/time pattern
     */
    public void setFormat24Hour(CharSequence format) {
        mFormat24 = format;

        chooseFormat();
        onTimeChanged();
    }

    public void setContentDescriptionFormat24Hour(@Nullable CharSequence format) {
        mDescFormat24 = format;

        chooseFormat();
        onTimeChanged();
    }

    /**
     * Indicates whether the system is currently using the 24-hour mode.
     *
     * When the system is in 24-hour mode, this view will use the pattern
     * returned by {@link #getFormat24Hour()}. In 12-hour mode, the pattern
     * returned by {@link #getFormat12Hour()} is used instead.
     *
     * If either one of the formats is null, the other format is used. If
     * both formats are null, the default formats of this view are used.
     *
     * @return true if time should be displayed in 24-hour format, false if it
     *         should be displayed in 12-hour format.
     */
    public boolean is24HourModeEnabled() {
        return DateFormat.is24HourFormat(getContext());
    }

    /**
     * @return The specified time zone, null if none was specified
     */
    public String getTimeZone() {
        return mTimeZone;
    }

    /**
     * <p>Specifies the time zone to use. When the time zone is set, the
     * specified time zone overrides the default and system time zones.</p>
     *
     * @param DateTimeZone The time zone identifier, as defined by {@link org.joda.time.DateTimeZone#getAvailableIDs()}
     *                 or null for the default time zone
     *
     * @see org.joda.time.DateTimeZone
     */
    public void setTimeZone(String DateTimeZone) {
        // Null selects the device's default zone, which is read again on every attach.
        mTimeZone = DateTimeZone;

        createTime(DateTimeZone);
        onTimeChanged();
    }

    private void chooseFormat() {
        chooseFormat(true);
    }

    public CharSequence getFormat() {
        return mFormat;
    }

    /**
     * In 24-hour mode the 24-hour pattern wins, then the 12-hour one, then the default. The
     * description pattern falls back to the chosen display pattern.
     */
    private void chooseFormat(boolean handleTicker) {
        final boolean format24Requested = is24HourModeEnabled();

        if (format24Requested) {
            mFormat = firstNonNull(mFormat24, mFormat12, DEFAULT_FORMAT_24_HOUR);
            mDescFormat = firstNonNull(mDescFormat24, mDescFormat12, mFormat);
        } else {
            mFormat = firstNonNull(mFormat12, mFormat24, DEFAULT_FORMAT_12_HOUR);
            mDescFormat = firstNonNull(mDescFormat12, mDescFormat24, mFormat);
        }
    }

    private static CharSequence firstNonNull(CharSequence a, CharSequence b, CharSequence c) {
        return a != null ? a : b != null? b : c;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The flag keeps the observer and receiver from being registered twice on attach or
        // unregistered twice on detach.
        if (!mAttached) {
            mAttached = true;

            registerObserver();
            // Rebuilt on attach so that a null zone picks up any default-zone change made while
            // detached.
            createTime(mTimeZone);
            onTimeChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mAttached) {
            // This must mirror registerObserver, or the receiver stays registered with the context
            // after the view is gone.
            unregisterObserver();

            mAttached = false;
        }
    }

    private void registerObserver() {
        // Watches all of Settings.System, including descendants, so toggling the 24-hour setting
        // re-runs chooseFormat.
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        IntentHelperKt.registerReceiverNotExported(getContext(), timeChangedBroadcastReceiver, timeChangedIntentFilter);
    }

    private void unregisterObserver() {
       getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
       getContext().unregisterReceiver(timeChangedBroadcastReceiver);
    }

    /**
     * The Handler is bound to the looper of the thread that builds the view, so onChange runs on
     * that thread.
     */
    private final ContentObserver mFormatChangeObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            chooseFormat();
            onTimeChanged();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            chooseFormat();
            onTimeChanged();
        }
    };

    private final BroadcastReceiver timeChangedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (mTimeZone == null && Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
                createTime(mTimeZone);
            }
            onTimeChanged();
        }
    };

    /**
     * Shared by all instances. ACTION_TIME_TICK fires once a minute, so patterns with seconds only
     * refresh on that tick or on a clock, zone or date change.
     */
    static IntentFilter timeChangedIntentFilter = new IntentFilter();
    static {
        timeChangedIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        timeChangedIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeChangedIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeChangedIntentFilter.addAction(Intent.ACTION_DATE_CHANGED);
    }

    private void onTimeChanged() {
        if (mTime == null)
            return;
        // Only the zone of mTime is used; the current instant is read fresh on every call.
        final DateTime date = new DateTime(mTime.getZone());
        if (mFancyDate || mOnlyDate) {
            // The suffix is baked into the formatter as a literal, so the formatter is rebuilt on
            // each call. The day is unpadded and the year has four digits, giving text like "Thu,
            // Jul 4th 2024".
            String lastDigitSufix = getLastDigitSufix(date.getDayOfMonth());
            DateTimeFormatter formatter = new DateTimeFormatterBuilder()
                    .appendDayOfWeekShortText()
                    .appendLiteral(", ")
                    .appendMonthOfYearShortText()
                    .appendLiteral(' ')
                    .appendDayOfMonth(1)
                    .appendLiteral(lastDigitSufix)
                    .appendLiteral(' ')
                    .appendYear(4, 4)
                    .toFormatter();
            setText(date.toString(formatter));
            setContentDescription(date.toString(formatter));
        } else {
            String string = date.toString(DateTimeFormat.forPattern(mFormat.toString()));
            // Only in 12-hour mode, text from index 5 onward is drawn at half size. With "h:mm a"
            // that is " AM" for 10:30 AM and "AM" for 9:30 AM. A result shorter than five
            // characters makes setSpan throw.
            if (mWithSpannableStyle && !is24HourModeEnabled()) {
                SpannableString ss = new SpannableString(string);
                ss.setSpan(new RelativeSizeSpan(0.5f),5,string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(ss);
            } else {
                setText(string);
            }
            // The spoken description may use a different pattern from the displayed text.
            setContentDescription(date.toString(DateTimeFormat.forPattern(mDescFormat.toString())));
        }
    }
}
