/*
 * Fold postures, each paired with a lowercase string that getValue returns.
 */
package com.huawei.educenter;

public enum FoldState {
    UNKNOWN("unknown"),
    EXPAND("expand"),
    FOLDED("folded"),
    HALF_FOLDED("half_folded");
    
    private final String value;

    private FoldState(String str) {
        this.value = str;
    }

    public String getValue() {
        return this.value;
    }
}
