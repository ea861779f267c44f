// Stand-in for the kfs security SDK's KfsException: the base of its checked failures.
package com.huawei.wisesecurity.kfs.exception;

public class KfsException extends Exception {
    public KfsException(String message) {
        super(message);
    }
}
