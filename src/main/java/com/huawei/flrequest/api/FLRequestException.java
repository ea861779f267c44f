/*
 * Checked exception carrying an error code and a server response code alongside the message and
 * cause.
 */
package com.huawei.flrequest.api;

/**
 * Failure of a flexible-layout request: an error code (3 no network, 4 bad request, 5 bad reply,
 * -1 unknown) and the server's response code.
 */
public class FLRequestException extends Exception {
    private final int errorCode;
    private final int responseCode;

    public FLRequestException(int errorCode, String message) {
        // Uses response code 0 and no cause.
        this(errorCode, 0, message, null);
    }

    /**
     * The full form, for failures that have a server response code or an underlying cause.
     */
    public FLRequestException(int errorCode, int responseCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.responseCode = responseCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
