/*
 * Holds a user's profile, which Gson fills from the JSON keys named in the annotations, with plain
 * getters and setters plus a few derived readers. When names are missing, the name readers fall
 * back to localized strings fetched through the Smore application instance. Cash-out eligibility
 * reads null as false, raffle tickets read null as zero, and the fraud flag is a string compared
 * against "1". getABTestsFirebaseUserPropriety condenses the A/B group list into one short, sorted
 * label string. equals compares every field, and hashCode hashes all of them except the fraud
 * flag, so equal objects still share a hash.
 */
package com.syverex.SmoreApp.data.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.Referent;
import com.syverex.SmoreApp.data.Referral;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.Helper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.PriorityQueue;

public class Identity implements Serializable {
    @SerializedName("uuid")
    private String uuid = null;

    @SerializedName("first_name")
    private String firstName = null;

    @SerializedName("last_name")
    private String lastName = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("phone")
    private String phone = null;

    @SerializedName("phone_verified")
    private Boolean phoneVerified = null;

    @SerializedName("point_count")
    private Integer pointCount = null;

    @SerializedName("image")
    private Image image = null;

    @SerializedName("email_verified")
    private Boolean emailVerified = null;

    @SerializedName("location")
    private String location = null;

    @SerializedName("address")
    private String address = null;

    @SerializedName("timezone")
    private String timezone = null;

    @SerializedName("created_dt")
    private Date createdDt = null;

    @SerializedName("last_cash_out_dt")
    private Date lastCashOutDt = null;

    @SerializedName("onboard_dt")
    private Date onboardDt = null;

    @SerializedName("feedback_dt")
    private Date feedbackDt = null;

    @SerializedName("cash_out_eligible")
    private Boolean cashOutEligible = null;

    @SerializedName("ad_profile")
    private AuthenticationResponseData adProfile = null;

    @SerializedName("access_token")
    private String access_token = null;

    /**
     * Kept as a string, and starts as "0" so that isFraudulent() reads false when the key is
     * absent from the JSON.
     */
    @SerializedName("is_fraudulent")
    private String isFraudulent = "0";

    /**
     * Only the exact string "1" counts as fraudulent; "0", "true" and any other text read false.
     */
    public boolean isFraudulent() {
        return isFraudulent.equals("1");
    }

    private Integer usage_days;

    private Referral referral;


    public Referral getReferral() {
        return referral;
    }

    public Integer getUsageDays() {
        return usage_days;
    }

    public void setUsageDays(Integer usage_days) {
        this.usage_days = usage_days;
    }

    /**
     * Has no accessor here, but it still takes part in equals and hashCode.
     */
    private Referent referent;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getNameOrPlaceholder() {
        // Returns the first name unless Helper.isNullOrEmpty rejects it; in that case it formats
        // the an_app_user string with the localized app name as its argument.
        if (Helper.isNullOrEmpty(firstName))
            return Smore.getInstance().getString(R.string.an_app_user, Smore.getInstance().getString(R.string.app_name));
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * A null name is treated as empty. The profile placeholder is
     * used only when both are empty; if only one is set, the other is formatted in as an empty
     * string.
     */
    public String getFullNameOrPlaceholder() {
        String first = Objects.toString(firstName, "");
        String last = Objects.toString(lastName, "");
        if(first.isEmpty() && last.isEmpty())
            return Smore.getInstance().getString(R.string.my_profile);
        // Both parts go to full_name_placeholder in first-then-last order, and the resource
        // decides how they are joined.
        return Smore.getInstance().getString(R.string.full_name_placeholder, first, last);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getPointCount() {
        return pointCount;
    }

    public void setPointCount(Integer pointCount) {
        this.pointCount = pointCount;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Boolean getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public Boolean getPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(Boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public Date getCreatedDt() {
        return createdDt;
    }

    public void setCreatedDt(Date createdDt) {
        this.createdDt = createdDt;
    }

    public Date getLastCashOutDt() {
        return lastCashOutDt;
    }

    public void setLastCashOutDt(Date lastCashOutDt) {
        this.lastCashOutDt = lastCashOutDt;
    }

    public Date getOnboardDt() {
        return onboardDt;
    }

    public void setOnboardDt(Date onboardDt) {
        this.onboardDt = onboardDt;
    }

    public Date getFeedbackDt() {
        return feedbackDt;
    }

    public void setFeedbackDt(Date feedbackDt) {
        this.feedbackDt = feedbackDt;
    }

    public Boolean getCashOutEligible() {
        // A missing flag reads as not eligible, but the field itself stays null, so equals still
        // tells null apart from false.
        return cashOutEligible == null ? false : cashOutEligible;
    }

    public void setCashOutEligible(Boolean cashOutEligible) {
        this.cashOutEligible = cashOutEligible;
    }

    public AuthenticationResponseData getAdProfile() {
        return adProfile;
    }

    public void setAdProfile(AuthenticationResponseData adProfile) {
        this.adProfile = adProfile;
    }

    /* #region Bonuses fields */

    private Date email_incentive_dt;

    private Date gender_incentive_dt;

    private Date name_incentive_dt;

    private Date phone_incentive_dt;

    /**
     * These bonus fields have getters, but only email, gender and gender-incentive have setters
     * here; the rest change only through deserialization.
     */
    private Integer raffle_tickets;

    private Integer gender;

    public Date getEmailIncentiveDt() {
        return email_incentive_dt;
    }

    public void setEmailIncentiveDt(Date email_incentive_dt) {
        this.email_incentive_dt = email_incentive_dt;
    }

    public Date getGenderIncentiveDt() {
        return gender_incentive_dt;
    }

    public void setGenderIncentiveDt(Date gender_incentive_dt) {
        this.gender_incentive_dt = gender_incentive_dt;
    }
    public Date getNameIncentiveDt() {
        return name_incentive_dt;
    }

    public Date getPhoneIncentiveDt() {
        return phone_incentive_dt;
    }

    public int getRaffleTickets() {
        // Maps a null count to 0 so that callers get a plain int.
        return raffle_tickets == null ? 0 : raffle_tickets;
    }

    public Integer getGender() {
        return gender;
    }

    /* #endregion Bonuses fields */

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        Identity identity = (Identity) o;
        // Compares every field with Objects.equals, so two nulls match, Dates match on their
        // millisecond time and lists match element by element in order; a null isFraudulent on
        // this side would throw here.
        return Objects.equals(uuid, identity.uuid) && Objects.equals(firstName, identity.firstName) && Objects.equals(lastName, identity.lastName)
                && Objects.equals(email, identity.email) && Objects.equals(phone, identity.phone)
                && Objects.equals(phoneVerified, identity.phoneVerified) && Objects.equals(pointCount, identity.pointCount)
                && Objects.equals(image, identity.image) && Objects.equals(emailVerified, identity.emailVerified)
                && Objects.equals(location, identity.location) && Objects.equals(address, identity.address)
                && Objects.equals(timezone, identity.timezone) && Objects.equals(createdDt, identity.createdDt)
                && Objects.equals(lastCashOutDt, identity.lastCashOutDt) && Objects.equals(onboardDt, identity.onboardDt)
                && Objects.equals(feedbackDt, identity.feedbackDt) && Objects.equals(cashOutEligible, identity.cashOutEligible)
                && Objects.equals(adProfile, identity.adProfile) && Objects.equals(access_token, identity.access_token)
                && Objects.equals(usage_days, identity.usage_days) && Objects.equals(referral, identity.referral)
                && Objects.equals(referent, identity.referent) && Objects.equals(email_incentive_dt, identity.email_incentive_dt)
                && Objects.equals(gender_incentive_dt, identity.gender_incentive_dt)
                && Objects.equals(phone_incentive_dt, identity.phone_incentive_dt)
                && Objects.equals(name_incentive_dt, identity.name_incentive_dt)
                && Objects.equals(ab_groups, identity.ab_groups)
                && Objects.equals(raffle_tickets, identity.raffle_tickets)
                && Objects.equals(isFraudulent, identity.isFraudulent)
                && Objects.equals(gender, identity.gender);
    }

    @Override
    public int hashCode() {
        // Hashes every field equals compares except isFraudulent; equal objects agree on all
        // hashed fields, so they still hash alike.
        return Objects.hash(uuid, firstName, lastName, email, phone, phoneVerified, pointCount, image, emailVerified, location, address, timezone,
                createdDt, lastCashOutDt, onboardDt, feedbackDt, cashOutEligible, adProfile, access_token, usage_days, referral, referent, email_incentive_dt,
                gender_incentive_dt, phone_incentive_dt, name_incentive_dt, ab_groups, raffle_tickets, gender);
    }

    /* #region A/B Test */
    public enum With {
        Points,
        Referral,
        Referrer,
        AbGroups,
        UsageDays
    }

    private List<IdentityABTestGroup> ab_groups;

    @Nullable
    public List<IdentityABTestGroup> getAbGroups() {
        return ab_groups;
    }

    public void setAbGroups(List<IdentityABTestGroup> ab_groups) {
        this.ab_groups = ab_groups;
    }

    /**
     * Builds the concatenation of the sorted group + code labels of the active A/B tests,
     * limited to the maximum Firebase user property length.
     *
     * @return formatted string to be shown in firebase
     */
    public String getABTestsFirebaseUserPropriety() {
        if (ab_groups == null) {
            // A missing list gives an empty string rather than null.
            return "";
        }

        // Using a priority queue to sort the ab test labels
        PriorityQueue<String> testSet_TestAndGroup = new PriorityQueue<>();

        for (IdentityABTestGroup id_ab : ab_groups) {
            String testGroup = id_ab.getGroup();
            // Only single-character group labels pass; null, empty or longer groups are skipped.
            if (testGroup == null || testGroup.length() != 1)
                continue;

            ABTest ab_test = id_ab.getABTest();
            // Skips entries whose test is missing or inactive or whose code is not exactly two
            // characters, so every queued label is exactly three characters long.
            if (ab_test == null || !ab_test.isActive() || ab_test.getCode().length() != 2)
                continue;

            // The group letter comes first, so group "B" with code "Q7" gives "BQ7"; the queue
            // keeps duplicate labels.
            testSet_TestAndGroup.offer(testGroup + ab_test.getCode());
        }


        // Upper bound on the length of the returned string.
        final int MAX_FIREBASE_STRING_SIZE = 36;
        int firebaseStringSize = 0;
        String firebaseString = "";

        // Adding sorted test Label
        while (!testSet_TestAndGroup.isEmpty() && firebaseStringSize + 3/*3 ~> group + test code*/ <= MAX_FIREBASE_STRING_SIZE) {
            // poll hands out labels in natural String order, so the output is sorted, and the
            // guard adds a label only while three more characters fit: after 11 labels the size is
            // 33, 33 + 3 = 36 still fits, giving 12 labels, then 39 exceeds the cap and the
            // remaining labels are dropped. For example, labels AX1 and BQ7 give "AX1BQ7".
            String testLableAndGroup = testSet_TestAndGroup.poll();
            firebaseStringSize += testLableAndGroup.length();
            firebaseString += testLableAndGroup;
        }

        return firebaseString;
    }

    /* #endregion A/B Test */

    @Override
    public String toString() {
        return CommonTools.printAsJson(this);
    }
}
