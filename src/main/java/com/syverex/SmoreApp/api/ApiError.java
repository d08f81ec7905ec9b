package com.syverex.SmoreApp.api;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.Helper;

public enum ApiError {
    UNKNOWN_ERROR(1),
    COLLECTION_NOT_FOUND(2),
    RESOURCE_NOT_FOUND(3),
    AUTH_INVALID(4),
    MISSING_PARAMETER(5),
    AUTHORIZATION_INVALID(6),
    TOKEN_INVALID(7),
    TOKEN_EXPIRED(8),
    INVALID_PARAMETER(9),
    INVALID_USERNAME(10),
    ALREADY_MEMBER(11),
    PENDING_MEMBER_REQUEST(12),
    DUPLICATED_LOGIN(13),
    EMAIL_NOT_VERIFIED(14),
    DUPLICATED_IDENTITY(15),
    METHOD_NOT_SUPPORTED(16),
    ALREADY_CREATED_WELL_WISH(17),
    ALBUM_NOT_EMPTY(18),
    NOT_OWNER(19),
    AUTHORIZATION_REQUIRED(20),
    ALREADY_VOLUNTEER(21),
    NO_VOLUNTEER_NEEDED(22),
    ALREADY_EXISTING_SLUG(23),
    AMAZON_GIFTCARD_ERROR(24),
    EMAIL_ALREADY_VERIFIED(25),
    EMAIL_UNVERIFIED(26),
    DUPLICATED_CONFIGURATION(27),
    INVALID_PHONE(28),
    DUPLICATE_PHONE(29),
    ALREADY_VERIFIED_PHONE_NUMBER(30),
    TOO_MANY_PHONE_VERIFICATION_REQUESTS(31),
    THROTTLED_PHONE_VERIFICATION_REQUEST(32),
    PHONE_UNVERIFIED(33),
    PHONE_VERIFICATION_REQUEST_EXPIRED(34),
    INVALID_PHONE_NUMBER_VERIFICATION_REQUEST(35),
    TOO_MANY_PHONE_VERIFICATION_ATTEMPTS(36),
    ALREADY_ISSUED_GIFTCARD(37),
    ALREADY_CANCELED_GIFTCARD(38),
    UNABLE_TO_VERIFY_PHONE_NUMBER(39),
    INELIGIBLE_FOR_CASH_OUT(40),
    IDENTITY_IS_ALREADY_REFERRED(41),
    NGC_GIFTCARD_ERROR(42),
    INVALID_PASSWORD_FORMAT(43),
    DUPLICATED_GIFTCARD_VENDOR(44),
    DUPLICATED_GIFTCARD_INVENTORY(45),
    EMAIL_RECENTLY_BOUNCED(46),
    DISABLED_PASSWORD(47),
    INVALID_VOIP_PROVIDER(48),
    UNSUPPORTED_PHONE_TYPE(55),
    UNSUPPORTED_PHONE_COUNTRY_CODE(56),
    NOT_LOCATION_INCENTIVE_ELIGIBLE(65),
    NOT_ENOUGH_POINTS(66),
    FORCED_UPDATE(79),
    REFERRAL_LIMIT_REACHED(82),
    NO_ERROR(-1),
    EMPTY_PHONE_NUMBER(1001),
    EMPTY_PHONE_VERIFICATION_CODE(1002),
    FORCED_AUTO_READ_PHONE_NUMBER_FAILED(1003),
    FORCED_AUTO_READ_VERIFICATION_CODE_FAILED(1004),
    SERVER_MAINTENANCE_MODE(10000);
    private final int code;

    ApiError(int code) {
        this.code = code;
    }

    public static ApiError getError(int code) {
        for (ApiError error : values()) {
            if (error.getCode() == code)
                return error;
        }

        return null;
    }

    /**
     * Returns the error message for the error type.
     * If a user custom android resource is defined, it takes precedence over the default message.
     * Otherwise, it defaults to the message specified in the API spec.
     *
     * @param t the error that we got from the server
     * @return the relevant error string
     */
    public static String returnErrorString(@Nullable Throwable t) {
        if (t instanceof RestError) {
            return returnErrorString((RestError) t);
        } else if (t != null) {
            return t.getMessage();
        } else {
            return returnErrorString(UNKNOWN_ERROR);
        }
    }

    /**
     * Returns the error message for the error type.
     * If a user custom android resource is defined, it takes precedence over the default message.
     * Otherwise, it defaults to the message specified in the API spec.
     *
     * @param error the error that we got from the server
     * @return the relevant error string
     */
    public static String returnErrorString(@Nullable RestError error) {
        if (error == null) {
            return returnErrorString(UNKNOWN_ERROR);
        }

        return returnErrorString(error.getCode(), error.getMessage());
    }

    /**
     * Returns the error message for the error type.
     * If a user custom android resource is defined, it takes precedence over the default message.
     * Otherwise, it defaults to the message specified in the API spec.
     *
     * @param apiError the error that we got from the server
     * @return the relevant error string
     */
    public static String returnErrorString(@Nullable ApiError apiError) {
        if (apiError == null)
            apiError = UNKNOWN_ERROR;

        return returnErrorString(apiError.getCode(), "");
    }

    /**
     * @param code         the error code returned by the server
     * @param errorMessage the error message returned by the server
     * @return the relevant error string
     */
    private static String returnErrorString(int code, String errorMessage) {
        ApiError apiError = ApiError.getError(code);
        String defaultText = errorMessage; // Default to the error message defined in the API spec

        // Checks if there's a settings or resource override for the error message
        String override = Smore.getInstance().getSettings().getApiErrorTextOverride(apiError);
        if (!Helper.isNullOrEmpty(override)) {
            return override;
        }

        int resourceId = Smore.getInstance().getResources().getIdentifier("api_error_text_override_" + code, "string", Smore.getInstance().getPackageName());
        if (resourceId != 0) {
            return Smore.getInstance().getString(resourceId);
        }

        return defaultText;
    }

    public int getCode() {
        return code;
    }
}
