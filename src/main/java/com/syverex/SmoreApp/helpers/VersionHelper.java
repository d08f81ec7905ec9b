/*
 * Compares dotted version strings by reducing each to three numeric parts and checking them from
 * left to right; two helpers compare against a fixed reference version.
 */
package com.syverex.SmoreApp.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionHelper {
    private static final String ONE_TO_THREE_DOTTED_VERSION_REGEX = "(\\d+\\.)?(\\d+\\.)?(\\d+)";
    private static final String DEFAULT_VERSION = "0.0.0";
    private static final int RADIX_FOR_VERSION_NAME = 10;
    private static final String DOT_SEPARATOR = "\\.";

    private static String convertVersionToThreeDotSeparatedVersion(String versionName) {
        Pattern pattern = Pattern.compile(ONE_TO_THREE_DOTTED_VERSION_REGEX);
        Matcher matcher = pattern.matcher(versionName);
        if (matcher.find()) {
            StringBuilder result = new StringBuilder(matcher.group());
            // Pads to three parts: 2.1 splits into two, so one .0 is added, giving 2.1.0; v7
            // becomes 7.0.0.
            int missingNumbers = 3 - (result.toString().split(DOT_SEPARATOR)).length;
            while (missingNumbers > 0) {
                result.append(".0");
                missingNumbers--;
            }
            return result.toString();
        } else {
            // Input with no digits compares as 0.0.0.
            return DEFAULT_VERSION;
        }
    }

    /**
     *  Returns whether originalVersion is greater than or equal to versionToCompare
     *  version compare is made in this form:
     *     ORIGINAL_VERSION >= VERSION_TO_COMPARE
     */
    public static boolean isVersionGreaterEqual(String originalVersion, String versionToCompare) {
        String original = convertVersionToThreeDotSeparatedVersion(originalVersion);
        String toCompare = convertVersionToThreeDotSeparatedVersion(versionToCompare);
        String[] originalArray = original.split(DOT_SEPARATOR);
        String[] toCompareArray = toCompare.split(DOT_SEPARATOR);
        // The first unequal part decides: 2.1.20 against 2.2 stops at 1 < 2 and returns false; all
        // parts equal returns true.
        for (int i = 0; i < 3; i++) {
            int origin = Integer.parseInt(originalArray[i], RADIX_FOR_VERSION_NAME);
            int compareTo = Integer.parseInt(toCompareArray[i], RADIX_FOR_VERSION_NAME);
            if (origin > compareTo) {
                return true;
            } else if (origin < compareTo) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when versionName is at most the fixed reference, which reduces to 2.1.20.
     */
    public static boolean isVersionGreaterEqualThan(String versionName) {
        return isVersionGreaterEqual("2.1.20-stingray", versionName);
    }

    /**
     * True only when the fixed reference version is strictly newer than versionName.
     */
    public static boolean isVersionGreaterThan(String versionName) {
        return !isVersionGreaterEqual(versionName, "2.1.20-stingray");
    }
}
