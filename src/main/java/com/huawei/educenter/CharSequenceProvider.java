/*
 * Single-method contract for anything that supplies text on demand.
 */
package com.huawei.educenter;

public interface CharSequenceProvider {
    CharSequence getText();
}
