/*
 * Callback returning a boolean decision for a character sequence and two ints.
 */
package com.huawei.educenter;

public interface CharSequenceFilter {
    boolean filter(CharSequence charSequence, int i, int i2);
}
