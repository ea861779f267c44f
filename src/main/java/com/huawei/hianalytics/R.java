package com.huawei.hianalytics;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int enable_service_text = 0x7f0a010b;

        private id() {
        }
    }

    public static final class string {
        public static final int hms_bindfaildlg_message = 0x7f110217;
        public static final int hms_bindfaildlg_title = 0x7f110218;
        public static final int hms_confirm = 0x7f11021c;
        public static final int hms_is_spoof = 0x7f11021d;
        public static final int hms_spoof_hints = 0x7f11021e;
        public static final int networkkit_httpdns_domain = 0x7f1102f9;
        public static final int spec_ip_0 = 0x7f110401;
        public static final int spec_ip_1 = 0x7f110402;
        public static final int spec_ip_2 = 0x7f110403;

        private string() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 0x7f0d001d;

        private layout() {
        }
    }

    public static final class array {
        public static final int huawei_module_network_services = 0x7f030002;

        private array() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 0x7f0601f3;
        public static final int emui_color_gray_10 = 0x7f0601f4;
        public static final int emui_color_gray_7 = 0x7f0601fb;

        private color() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 0x7f1200ee;

        private style() {
        }
    }
}
