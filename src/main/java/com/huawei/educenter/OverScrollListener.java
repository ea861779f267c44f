/*
 * Single-method callback where dy is the unconsumed vertical scroll distance.
 */
package com.huawei.educenter;

/** Hears the part of a list's scroll that the list could not consume (pulled past an end). */
public interface OverScrollListener {
    void onOverScroll(int dy);
}
