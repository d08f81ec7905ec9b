package com.syverex.SmoreApp;

/** The build's constants (what the Android build tools would generate). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.syverex.SmoreApp";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 334;
    public static final String VERSION_NAME = "2.1.20-stingray";
    /** The install attribution this build was made for; null: none. */
    public static final String ATTRIBUTION = null;
}
