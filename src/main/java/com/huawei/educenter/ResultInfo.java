/*
 * An immutable pair of a message and an integer code, both set in the constructor.
 */
package com.huawei.educenter;

/**
 * A result: its message and code.
 */
public class ResultInfo {
    private final String message;

    private final int code;

    public ResultInfo(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
