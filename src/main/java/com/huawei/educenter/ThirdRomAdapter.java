/*
 * A single shared AppLogBase instance under the tag "ThirdRomAdapter". The private constructor
 * prevents other instances.
 */
package com.huawei.educenter;

public class ThirdRomAdapter extends AppLogBase {

    public static final ThirdRomAdapter INSTANCE = new ThirdRomAdapter();

    private ThirdRomAdapter() {
        super("ThirdRomAdapter", 1);
    }
}
