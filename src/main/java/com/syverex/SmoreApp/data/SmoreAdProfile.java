/*
 * Keeps a user's ad-targeting profile as a Demographics record whose fields Gson writes under
 * snake_case JSON names. The accessors convert between typed values and the stored strings: gender
 * is kept as a single letter, "M", "F" or "O", and interests as enum constant names. Both classes
 * go into Parcels as one JSON string produced by Gson and read back the same way.
 */
package com.syverex.SmoreApp.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmoreAdProfile implements Serializable, Parcelable {
    /**
     * Starts as an empty record; setDemographics replaces it, and every accessor below reads
     * through it.
     */
    private Demographics mDemographics = new Demographics();

    public enum Gender {
        male, female, nonBinary
    }

    public enum Interest {
        Sports, Business, News, Politics, Lifestyle, Music, Movies, Science
    }

    public static class Demographics implements Serializable, Parcelable {
        /**
         * Strings default to "" and interests to an empty list, so a fresh profile reads as having
         * nothing set.
         */
        @Expose @SerializedName("state") public String state = "";
        @Expose @SerializedName("zip") public String zip = "";
        @Expose @SerializedName("gender") public String gender = "";
        @Expose @SerializedName("birthdate") public String birthdate = "";
        @Expose @SerializedName("interests") public List<String> interests = new ArrayList<>();
        @Expose @SerializedName("terms_and_conditions_dt") public Date terms_and_conditions_dt = null;

        public Demographics() {
        }

        @Override
        public String toString() {
            return "Demographics {" +
                    " state=" + state +
                    ", zip=" + zip +
                    ", gender=" + gender +
                    ", birthdate=" + birthdate +
                    ", interests=" + interests +
                    ", tc_dt=" + terms_and_conditions_dt +
                    " }";
        }

        public static final Parcelable.Creator<Demographics> CREATOR
                = new Parcelable.Creator<Demographics>() {
            public Demographics createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), Demographics.class);
            }

            public Demographics[] newArray(int size) {
                return new Demographics[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(new Gson().toJson(this));
        }
    }

    public SmoreAdProfile() {

    }

    public Demographics getDemographics() {
        return mDemographics;
    }

    public void setDemographics(Demographics value) {
        mDemographics = value;
    }

    public String getZip() {
        return mDemographics.zip;
    }

    public void setZip(String value) {
        mDemographics.zip = value;
    }

    public String getState() {
        return mDemographics.state;
    }

    public void setState(String value) {
        mDemographics.state = value;
    }

    /**
     * Compares the stored letter; an unset gender "" makes all three checks false.
     */
    public boolean isMale() {
        return mDemographics.gender.equals("M");
    }

    public boolean isFemale() {
        return mDemographics.gender.equals("F");
    }

    public boolean isNonBinary() {
        return mDemographics.gender.equals("O");
    }

    /**
     * setGender never clears the value, so once set this stays true until the Demographics object
     * itself is replaced.
     */
    public boolean isGenderSet() {
        return !mDemographics.gender.isEmpty();
    }

    /**
     * Maps male, female and nonBinary to "M", "F" and "O"; gender must be non-null, as a switch on
     * a null enum throws NullPointerException.
     */
    public void setGender(Gender gender) {
        switch (gender) {
            case male:
                mDemographics.gender = "M";
                break;
            case female:
                mDemographics.gender = "F";
                break;
            case nonBinary:
                mDemographics.gender = "O";
                break;
        }
    }

    /**
     * Builds a new list with valueOf, so a stored name that matches no constant throws
     * IllegalArgumentException and changing the returned list does not change the profile.
     */
    public List<Interest> getInterests() {
        List<Interest> value = new ArrayList<>();
        for (String interest : mDemographics.interests) {
            value.add(Interest.valueOf(interest));
        }
        return value;
    }

    /**
     * Replaces the stored list with the constant names in order, e.g. [Sports, Music] becomes
     * ["Sports", "Music"].
     */
    public void setInterests(List<Interest> interests) {
        List<String> value = new ArrayList<>();
        for (int i = 0; i < interests.size(); ++i) {
            value.add(interests.get(i).name());
        }
        mDemographics.interests = value;
    }

    public String getBirthDate() {
        return mDemographics.birthdate;
    }

    public void setBirthDate(String value) {
        mDemographics.birthdate = value;
    }

    /**
     * Reads back the single JSON string that writeToParcel writes.
     */
    public static final Parcelable.Creator<SmoreAdProfile> CREATOR
            = new Parcelable.Creator<SmoreAdProfile>() {
        public SmoreAdProfile createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SmoreAdProfile.class);
        }

        public SmoreAdProfile[] newArray(int size) {
            return new SmoreAdProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(new Gson().toJson(this));
    }
}
