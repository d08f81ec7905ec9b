/*
 * Converts between Date values and the strings the app shows or exchanges, mostly in UTC, and
 * answers age, elapsed-time and time-of-day questions against the device clock. An instance splits
 * a month/year string into a zero-based month and a year. The static methods are independent of
 * each other and of any instance, and each builds a fresh SimpleDateFormat per call, so no
 * formatter object is shared between calls or threads. The nested GsonSerializer writes dates in
 * the same UTC pattern that dateToDateString uses, and reads them back by trying a list of
 * patterns in turn.
 */
package com.syverex.SmoreApp.helpers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings("deprecation")
public class DateHelper {
    private int month;
    private int year;

    /**
     * Reads characters 0–1 as the month and 3–6 as the year, so digits "07" at the start give 7,
     * stored as 6 after the decrement. Each part falls back on its own when parsing or substring
     * fails: a two-character input keeps its month but gets year 1985, and the fallback month 6
     * likewise ends as 5.
     */
    public DateHelper(String expirationFromTokenNameOrEmpty) {
        try {
            month = Integer.parseInt(expirationFromTokenNameOrEmpty.substring(0, 2));
        } catch (Exception ignored) {
            month = 6;
        }
        try {
            year = Integer.parseInt(expirationFromTokenNameOrEmpty.substring(3, 7));
        } catch (Exception ignored) {
            year = 1985;
        }
        // Shifts to the zero-based month numbering that Calendar uses, where 0 is January.
        --month;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * Returns false only when the parsed month/year is later than the reference month thirteen
     * years before now. Empty or unparseable input yields true. For example, with current year Y,
     * minYear is Y-13, and a birth value in year Y-12 parses later than the reference, so the
     * difference is negative and the result is false.
     */
    public static boolean checkAge(String birth) {
        if (birth.isEmpty()) {
            return true;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/yyyy", Locale.US);
        long today;
        long birthDate;
        int minYear;
        try {
            birthDate = sdf.parse(birth).getTime();
            minYear = Calendar.getInstance().get(Calendar.YEAR) - 13;
            // Formats Calendar.MONTH and minYear into the same pattern and parses the result back,
            // so both timestamps are month starts in the default time zone and compare at month
            // granularity.
            today = sdf.parse(String.format(Locale.US, "%02d/%4d", Calendar.getInstance().get(Calendar.MONTH), minYear)).getTime();
            if (today - birthDate < 0) {
                return false;
            }
        } catch (ParseException ignored) {
        }

        return true;
    }

    public static String daysAgoToDateString(int days) {
        return dateToDateString(daysAgoDate(days));
    }

    /**
     * Subtracts days × 86,400,000 ms from the current time. The long cast before multiplying keeps
     * 30 days (2,592,000,000 ms) from overflowing int. A negative days value gives a future date.
     */
    public static Date daysAgoDate(int days) {
        Date d = new Date();
        Date result = new Date(d.getTime() - (long) days * 24 * 60 * 60 * 1000);
        return result;
    }

    /**
     * Uses the default pattern in UTC with the device's default locale, because no locale is
     * passed.
     */
    public static String dateToDateString(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(defaultFormat);
        TimeZone tz = TimeZone.getTimeZone("UTC");
        simpleDateFormat.setTimeZone(tz);
        return simpleDateFormat.format(date);
    }

    /**
     * Gives a short month name followed by an unpadded day, in UTC, with the month name in the
     * default locale.
     */
    public static String dateToRaffleString(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM d");
        TimeZone tz = TimeZone.getTimeZone("UTC");
        simpleDateFormat.setTimeZone(tz);
        return simpleDateFormat.format(date);
    }

    /**
     * Rounds the remaining time up to whole days. 1.2 days left gives "2 days", 0.5 gives "1 day",
     * and any past date gives "0 days".
     */
    public static String dateToRaffleEnd(Date date) {
        Date currentDate = new Date();
        double days = Math.ceil((date.getTime() - currentDate.getTime()) / 1000.0 / 60 / 60 / 24);
        int daysInt = (int) days;
        if (daysInt <= 0) {
            return "0 days";
        } else if (daysInt == 1) {
            return "1 day";
        } else {
            return daysInt + " days";
        }
    }

    public static String getCurrentTimeFormatted() {
        return dateToDateString(new Date());
    }

    /**
     * Shared by dateToDateString, dateStringToDate and GsonSerializer.serialize. The quoted Z is a
     * literal character, so each user sets the formatter to UTC to make it true.
     */
    private static final String defaultFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * Weekday, day, month name, time and zone name; dateStringToDate uses it as its second
     * attempt.
     */
    private static final String serverFormat = "EEE, dd MMM yyyy HH:mm:ss z";

    /**
     * Tries the default pattern, then the server pattern, both in UTC with Locale.US. Returns null
     * for null input or when neither pattern parses.
     */
    public static Date dateStringToDate(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(defaultFormat, Locale.US);
        TimeZone tz = TimeZone.getTimeZone("UTC");
        simpleDateFormat.setTimeZone(tz);
        try {
            return simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            simpleDateFormat = new SimpleDateFormat(serverFormat, Locale.US);
            tz = TimeZone.getTimeZone("UTC");
            simpleDateFormat.setTimeZone(tz);
            try {
                return simpleDateFormat.parse(dateStr);
            } catch (ParseException ignored) {
            }
        }

        return null;
    }

    /**
     * Unlike the other formatters, this one uses the device's default time zone and locale.
     */
    public static String getDayFormatted(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/yy");
        return dateFormat.format(date);
    }

    public static int hoursDifferenceAbs(Date date1, Date date2) {
        // Integer division truncates before the absolute value is taken, so dates 89 minutes apart
        // give 1 in either argument order.
        return (int) Math.abs((date1.getTime() - date2.getTime()) / 1000 / 60 / 60);
    }

    /**
     * Takes the difference of calendar years and subtracts one when today's day-of-year is still
     * before the birth day-of-year. A null date gives 0.
     */
    public static int ageFromBirthday(Date birthDate) {
        if (birthDate == null) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTime(birthDate);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        //noinspection MagicConstant
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    /**
     * Gson adapter that converts Date fields to and from JSON strings.
     */
    public static class GsonSerializer implements JsonDeserializer<Date>, JsonSerializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Patterns are tried in order, each in UTC with Locale.US, and the first one that
            // parses wins, so the order of this list decides which reading an input gets.
            String[] formats = new String[] {
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                    "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'",
                    "yyyy-MM-dd HH:mm:ss.SSSZ",
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd HH:mmZ",
                    "yyyy-MM-dd",
                    "MMM d, yyyy h:mm:ss a"
            };

            for (String format : formats) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
                TimeZone tz = TimeZone.getTimeZone("UTC");
                simpleDateFormat.setTimeZone(tz);
                try {
                    return simpleDateFormat.parse(json.getAsJsonPrimitive().getAsString());
                } catch (ParseException ignored) {
                }
            }

            // When no pattern matches, logs the input and returns null instead of throwing, so the
            // target field is left null.
            DILog.w("DateHelper", "could not parse Date: " + json.getAsJsonPrimitive().getAsString());
            return null;
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the default pattern in UTC, which is the second entry in the deserializer's
            // list, so serialized values read back.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(defaultFormat, Locale.US);
            TimeZone tz = TimeZone.getTimeZone("UTC");
            simpleDateFormat.setTimeZone(tz);
            return new JsonPrimitive(simpleDateFormat.format(src));
        }
    }

    /**
     * Adds "s" for every count except exactly 1, so 0 gives "0 seconds".
     */
    private static String plural(long n, String str) {
        if (n == 1) {
            return n + " " + str;
        } else {
            return n + " " + str + "s";
        }
    }

    /**
     * Picks the largest unit whose threshold the gap is under. 90,000 ms gives "1 minute ago".
     * Gaps of a day or more still come out in hours, for example "26 hours ago". The prefix is the
     * current UTC time, not the given date.
     */
    public static String getAgoTime(Date date) {
        long now = new Date().getTime();
        long l = now - date.getTime();
        String a;
        if (l < 1000) {
            a = "now";
        } else if (l < 60*1000) {
            a = plural(l / 1000, "second") + " ago";
        } else if (l < 60*60*1000) {
            a = plural(l / 1000 / 60, "minute") + " ago";
        } else {
            a = plural(l / 1000 / 60 / 60, "hour") + " ago";
        }
        String b = getCurrentTimeFormatted();
        return b + " (" + a + ")";
    }
    
    public static boolean isMoreThanNDaysAgo(long lastTimeInBackgroundMs, int days) {
        Date lastTimeInBackground = new Date(lastTimeInBackgroundMs);

        long now = new Date().getTime();
        long l = now - lastTimeInBackground.getTime();

        // The comparison is strict, so an elapsed time of exactly days × 86,400,000 ms returns
        // false.
        return l > ((long) days * 24 * 60 * 60 * 1000);
    }
    
    public static boolean isDaytime() {
        // Uses the local hour in the default time zone. The range is 5 inclusive to 18 exclusive,
        // so 05:00 through 17:59 count as daytime.
        int hour = GregorianCalendar.getInstance().get(Calendar.HOUR_OF_DAY);

        return hour >= 5 && hour < 18;
    }
}
