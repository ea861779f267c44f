/*
 * Only logs a warning; it changes no session or other state.
 */
package com.huawei.educenter;

/**
 * Without an account service on the device nobody can be signed in: the user stays a guest.
 */
public class NoHmsLoginHandler {
    public static void handle() {
        AppLog.warn2("NoHmsLoginHandler", "no account service, continue as guest");
    }
}
