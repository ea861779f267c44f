/*
 * Single method that returns the current state of a speaking session as an int code.
 */
package com.huawei.educenter;

/**
 * Source of the current state of a speaking session.
 */
public interface StateProvider {
    int getState();
}
