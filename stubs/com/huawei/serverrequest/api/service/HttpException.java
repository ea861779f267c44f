// Stand-in for the server request SDK's HttpException: an HTTP request that failed, with a code saying how.
package com.huawei.serverrequest.api.service;

public class HttpException extends Exception {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
