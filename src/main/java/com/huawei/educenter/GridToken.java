/*
 * A value token for a grid measurement that holds only its keyword name.
 */
package com.huawei.educenter;

/**
 * A keyword whose value is measured from the layout grid, such as "grid-width".
 */
public class GridToken extends ValueToken {
    private final String name;

    public GridToken(String name) {
        this.name = name;
    }
}
