package com.syverex.SmoreApp.data.model;

/**
 * Error body of the Smore API: {"code": <int>, "message": "<text>"}; codes are those of ApiError.
 */
public class SmoreError {
    public Integer code;
    public String message;

    public SmoreError() {
    }

    public SmoreError(String message) {
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "SmoreError{code=" + code + ", message='" + message + "'}";
    }
}
