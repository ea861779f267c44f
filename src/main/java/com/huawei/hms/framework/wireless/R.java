package com.huawei.hms.framework.wireless;

/**
 *The final File for Resource ID Mapping
 */
public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 2131820675;

        private string() {
        }
    }

}
