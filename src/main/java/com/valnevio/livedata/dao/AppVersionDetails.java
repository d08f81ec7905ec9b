package com.valnevio.livedata.dao;

/**
 * Answer of appVersionCode/v1 for a package.
 */
public class AppVersionDetails {
    public String statusCode;
    public String statusDescription;
    public String packageName;
    public Integer versionCode;
}
