/*
 * Holds per-user targeting values for an ad request, such as ids, birth date, user agent, gender,
 * network type, location, IP address, a network override and a width/height pair, each with a
 * plain getter and setter. A few accessors derive values instead of returning fields: age from the
 * birth date, and gender checks from the gender string. copy gives callers a separate instance to
 * alter.
 */
package com.syverex.SmoreApp.firstscreen.ads;

import android.location.Location;

import com.syverex.SmoreApp.helpers.DateHelper;
import com.syverex.SmoreApp.helpers.Helper;

import java.util.Date;

/*
 Represents information regarding the current user for ad targeting
 */
public class AdRequestProfile implements Cloneable {
    public static final String TAG = AdRequestProfile.class.getSimpleName();
    private String mGoogleAdId;
    private String mAdProfileId;
    private Date mBirthDate;
    private String mUserAgent;
    private String mGender;
    private String mNetworkType;
    private Location mLocation;
    private String mIpAddress;
    private String mNetworkOverride;
    private int width;
    private int height;

    /**
     * Uses Object.clone, which is shallow: the copy gets its own fields, but mBirthDate and
     * mLocation point at the same Date and Location objects as the source. Returns null only if
     * clone throws; a null profile throws NullPointerException.
     */
    public static AdRequestProfile copy(AdRequestProfile profile) {
        try {
            return (AdRequestProfile) profile.clone();
        } catch (CloneNotSupportedException c) {
        }
        return null;
    }

    public String getGoogleAdId() {
        return mGoogleAdId;
    }

    public void setGoogleAdId(String googleAdId) {

        mGoogleAdId = googleAdId;
    }

    public String getAdProfileId() {
        return mAdProfileId;
    }

    public void setAdProfileId(String profileId) {
        mAdProfileId = profileId;
    }

    // Get Date of birth or null if not set
    public Date getBirthDate() {
        return mBirthDate;
    }

    public void setBirthDate(Date date) {
        mBirthDate = date;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public String getNetworkType() {
        return mNetworkType;
    }

    /**
     * Stores the number as text, so 13 becomes "13"; a null argument stores "" instead of null.
     */
    public void setNetworkType(Integer networkType) {
        mNetworkType = networkType != null ? networkType.toString() : "";
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public void setIpAddress(String ipAddress) {
        mIpAddress = ipAddress;
    }

    public String getNetworkOverride() {
        return mNetworkOverride;
    }

    public void setNetworkOverride(String override) {
        mNetworkOverride = override;
    }

    public int getAge() {
       return DateHelper.ageFromBirthday(getBirthDate());
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean hasGender() {
        return !Helper.isNullOrEmpty(mGender);
    }

    /**
     * Only the first character counts, in any case: "Male" and "m" give true, "female" gives
     * false, and null or "" gives false before substring could fail.
     */
    public boolean isMale() {
        if (Helper.isNullOrEmpty((mGender)))
            return false;

        return mGender.substring(0, 1).toLowerCase().equals("m");
    }
}
