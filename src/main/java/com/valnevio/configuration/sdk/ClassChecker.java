package com.valnevio.configuration.sdk;

/**
 * Tells whether optional libraries are on the class path.
 */
class ClassChecker {
    static boolean isInstallReferrerAvailable() {
        return isClassAvailable("com.android.installreferrer.api.InstallReferrerClient");
    }

    static boolean isClassAvailable(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
