package com.valnevio.ads.adapters.ext.admob;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.valnevio.ads.adapters.ext.admob";
  public static final String BUILD_TYPE = "debug";
}
