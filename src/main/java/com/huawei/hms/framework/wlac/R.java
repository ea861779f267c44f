package com.huawei.hms.framework.wlac;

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

    public static final class style {

        public static final int TranslucentActivity = 2131886649;

        private style() {
        }
    }

}
