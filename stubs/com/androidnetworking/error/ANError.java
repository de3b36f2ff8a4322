// Small replacement for Fast Android Networking's ANError: why a request failed. errorDetail is
// one of CONNECTION_ERROR (no answer), RESPONSE_FROM_SERVER_ERROR (HTTP error status) or
// PARSE_ERROR (body is not the expected JSON); the message and cause tell more.
package com.androidnetworking.error;

public class ANError extends Exception {

    public static final String CONNECTION_ERROR = "connectionError";
    public static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    public static final String PARSE_ERROR = "parseError";

    private final String errorDetail;

    public ANError(String errorDetail, String message, Throwable cause) {
        super(message, cause);
        this.errorDetail = errorDetail;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
