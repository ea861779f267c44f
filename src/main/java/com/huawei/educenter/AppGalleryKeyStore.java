/*
 * Returns a 16-character random string kept in preferences. It is generated and stored on the
 * first call, or whenever the stored value is null or empty, so later calls read back the same
 * string.
 */
package com.huawei.educenter;

import android.text.TextUtils;

public final class AppGalleryKeyStore {
    public static String getBaseKeyPart3() {
        KeyValueContract holder = new PreferencesHolderBase("appgallery_base_key_3");
        String part3 = holder.getString("part_3", null);
        if (TextUtils.isEmpty(part3)) {
            part3 = RandomUtils.randomString(16);
            holder.putString("part_3", part3);
        }
        return part3;
    }
}
