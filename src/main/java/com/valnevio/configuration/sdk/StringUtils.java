package com.valnevio.configuration.sdk;

/**
 * String helpers of the configuration SDK.
 */
public class StringUtils {
    public static final String EMPTY = "";

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
