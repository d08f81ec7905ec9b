/*
 * Models one points transaction read from JSON. Its type is kept as the raw wire string, and its
 * status is turned into a PendingStatus on each read. The nested Type enum pairs each constant
 * with a wire name and converts between single names, comma-separated filter strings, constant
 * arrays and display text.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;
import com.syverex.SmoreApp.enums.PendingStatus;
import com.syverex.SmoreApp.helpers.CommonTools;

import java.util.Date;
import java.util.Objects;

public class Transaction {

    public enum Type {
        NONE(""),
        OTHER("other"),
        CASH_OUT("cash_out"),
        EXPIRATION("expiration"),
        USAGE("usage"),
        ONBOARDING("onboarding"),
        SAVE_AD("save_ad"),
        SHARE_AD("share_ad"),
        FEEDBACK("feedback"),
        PEANUT_SURVEY("peanut_survey"),
        PEANUT_OFFER("peanut_offer"),
        REFERENT("referent"),
        REFERRAL("referral"),
        EMAIL_INCENTIVE("email_incentive"),
        GENDER_INCENTIVE("gender_incentive"),
        NAME_INCENTIVE("name_incentive"),
        PHONE_INCENTIVE("phone_incentive"),
        POLLFISH_SURVEY("pollfish_survey"),
        REWARDED_VIDEO("rewarded_video"),
        READ_NEWS("read_news"),
        FLUENT("fluent_rewards"),
        APP_RECOMMEND_BONUS("app_recommend_incentive"),
        INBRAIN_SURVEY("inbrain_survey"),
        TAPRESEARCH_SURVEY("tapresearch_survey"),
        FYBER_OFFERWALL("fyber_offerwall"),
        IRONSOURCE_OFFERWALL("offerwall_fulfillment"),
        GAME_PAYOUT("game_payout"),
        NOTIFICATION("notifiation"),
        LOCATION_INCENTIVE("location_incentive"),
        NATIVE_AD("native_ad"),
        CHARGING_SCREEN("charging_screen"),
        TAPJOY_OFFER("tapjoy_offer"),
        BONUS_ADS("bonus_ads");

        /**
         * The wire string, which toString returns and isName compares against; NONE uses the empty
         * string.
         */
        private final String name;

        Type(String name) {
            this.name = name;
        }

        /**
         * Compares against the wire string, not the constant name, and is case-sensitive; a null
         * argument gives false.
         */
        public boolean isName(String otherName) {
            return name.equals(otherName);
        }

        public String toString() {
            return name;
        }

        public static Type toTransactionType(String name) {
            try {
                if (name == null || name.isEmpty())
                    return NONE;

                // Looks up the upper-cased input among the constant names, so "save_ad" becomes
                // SAVE_AD; null, empty or unmatched input gives NONE.
                return Type.valueOf(name.toUpperCase());
            } catch (java.lang.IllegalArgumentException e) {
                return NONE;
            }
        }

        public static Type[] toTransactionTypeArray(String filterString) {
            if (filterString == null || filterString.isEmpty()) {
                return new Type[]{NONE};
            }
            // Splits on commas without trimming, so "cash_out,usage" gives [CASH_OUT, USAGE],
            // while a piece such as " usage" fails the lookup and becomes NONE in its slot.
            String[] types = filterString.split(",");
            Type[] transactionTypes = new Type[types.length];
            for (int i = 0; i < types.length; i++) {
                transactionTypes[i] = toTransactionType(types[i]);
            }
            return transactionTypes;
        }

        public static String toStringTypes(Type... filterTypes) {
            // Starts from NONE's empty string so that no comma comes before the first name;
            // (CASH_OUT, USAGE) gives "cash_out,usage", no arguments give an empty string, and a
            // null element throws NullPointerException.
            String filterString = NONE.toString();
            for (Type filterType: filterTypes) {
                Objects.requireNonNull(filterType, "filterType == null");
                if (!filterString.isEmpty())
                    filterString += ",";
                filterString += filterType.toString();
            }
            return filterString;
        }

        public static String prettifyTransactionType(Type types) {
            String key = Type.toStringTypes(types);
            StringBuilder pretty = new StringBuilder(0);
            // Each underscore-separated word gets an upper-case first letter and a lower-case
            // rest, and the words are joined by single spaces, so CASH_OUT becomes "Cash Out" and
            // NONE gives an empty string.
            for (String str : key.split("_")) {
                if (!str.isEmpty()) {
                    if (pretty.length() > 0)
                        pretty.append(" ");

                    pretty.append(Character.toUpperCase(str.charAt(0)));

                    if (str.length() > 1)
                        pretty.append(str.substring(1, str.length()).toLowerCase());
                }
            }
            return pretty.toString();
        }

    }

    @SerializedName("uuid")
    private String mUuid;

    @SerializedName("status")
    private String status;

    @SerializedName("description")
    private String mDescription;

    /**
     * No JSON key is named for this field; setTitle is its shown way in.
     */
    private String mTitle;

    @SerializedName("type")
    private String mType;

    @SerializedName("points")
    private Integer mPoints;

    @SerializedName("created_dt")
    private Date mCreatedDt;

    /**
     * A primitive, so an absent key leaves it false.
     */
    @SerializedName("is_pending")
    private boolean isPending;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("giftcard_request")
    private GiftCardRequest mGiftCardRequest;

    /**
     * Public and unannotated, so Gson matches it by its field name.
     */
    public SurveyData peanutlabs_transaction;

    public Transaction() {
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }


    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getType() { return mType; }

    public void setType(String type) { this.mType = type; }


    public Integer getPoints() {
        return mPoints;
    }

    public void setPoints(Integer points) {
        mPoints = points;
    }

    public Date getCreatedDt() {
        return mCreatedDt;
    }

    public void setCreatedDt(Date createdDt) {
        mCreatedDt = createdDt;
    }

    public GiftCardRequest getGiftCardRequest() {
        return mGiftCardRequest;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public boolean isPending() {
        return isPending;
    }

    public PendingStatus getStatus() {
        // Converts the raw status string on every call instead of caching the result.
        return PendingStatus.fromString(status);
    }

    @Override
    public String toString() {
        return CommonTools.printAsJson(this);
    }

    public class SurveyData {
        public String sub_id;
    }

}
