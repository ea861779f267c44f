/*
 * Carries a load failure's error code, plus the server response code when the three-argument
 * constructor taking both codes is used; otherwise responseCode stays 0.
 */
package com.huawei.page.exception;

/**
 * Failure of a page or list load: an error code (3 no network, 4 bad request, 7 parse failure,
 * 8 no data / no more, -1 unknown) and the server's response code.
 */
public class FLPageException extends Exception {
    private final int errorCode;
    private int responseCode;

    public FLPageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public FLPageException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public FLPageException(int errorCode, int responseCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.responseCode = responseCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    /**
     * getCode, a and getErrorCode all return the error code, just as b and getResponseCode both
     * return the response code.
     */
    public int getCode() {
        return errorCode;
    }

    public int a() {
        return errorCode;
    }

    public int b() {
        return responseCode;
    }
}
