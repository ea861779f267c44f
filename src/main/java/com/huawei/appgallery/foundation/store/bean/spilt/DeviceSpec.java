/*
 * Holds device facts as JSON fields, and the trailing underscores give keys such as abis, dpi and
 * preferLan. Builder fills them in a single build call. The three extra strings are read only
 * after setFullSpec(true); otherwise they stay null and toJson leaves them out. dpi is an int, so
 * it is always sent.
 */
package com.huawei.appgallery.foundation.store.bean.spilt;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.StringUtils;

/**
 * The device's specification sent with store requests: ABIs, density, languages and, for the full
 * specification, its features, shared libraries and OpenGL extensions.
 */
public class DeviceSpec extends JsonBean {
    private String abis_;

    private int dpi_;

    private String preferLan_;

    private String deviceFeatures_;

    private String usesLibrary_;

    private String openglExts_;

    /**
     * Reads the specification from the device when build is called.
     */
    public static class Builder {
        private final Context context;

        private boolean fullSpec;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFullSpec(boolean fullSpec) {
            this.fullSpec = fullSpec;
            return this;
        }

        /**
         * Reads the device again on every call, so one Builder can make several specs.
         */
        public DeviceSpec build() {
            DeviceSpec spec = new DeviceSpec();
            // Comma-joined: the ABIs arm64-v8a and armeabi-v7a give "arm64-v8a,armeabi-v7a".
            spec.abis_ = TextUtils.join(",", DeviceInfoUtils2.getSupportedAbis());
            spec.dpi_ = DeviceInfoUtils2.getDensityDpi(context);
            spec.preferLan_ = StringUtils.join(DeviceInfoUtils2.getLanguages(context), ",");
            if (fullSpec) {
                spec.deviceFeatures_ = DeviceInfoUtils2.getFeatureString(context);
                spec.usesLibrary_ = SharedLibraryUtils.getLibraryNames(context);
                spec.openglExts_ = GlExtensionsUtils.getGlExtensions();
            }
            return spec;
        }
    }
}
