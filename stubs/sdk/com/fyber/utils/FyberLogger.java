/*
 * Stand-in for the Fyber SDK's logger switch (vendor SDK, not served here).
 */
package com.fyber.utils;

public class FyberLogger {
    public static boolean enableLogging(boolean enable) {
        return enable;
    }
}
