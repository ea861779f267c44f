/*
 * Base request bean whose fields are marked as common parameters for server requests: device brand
 * and manufacturer, client version, an odm flag and the recommendation switch. The static values
 * are computed once when the class loads. The recommendation switch is read from preferences each
 * time a bean is built and is -1 when unset.
 */
package com.huawei.educenter.framework.startevents.bean;

import android.text.TextUtils;

import com.huawei.appgallery.serverreqkit.api.annotiation.ModifyParam;
import com.huawei.appgallery.serverreqkit.api.annotiation.ModifyType;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.ConfigKeys;
import com.huawei.educenter.DeviceInfo2;
import com.huawei.educenter.IsFlagPreferences;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.SiteUtils;
import com.huawei.educenter.SystemPropertiesHelper;

public class CommonRequestBean extends RequestBean {
    @JsonField
    @ModifyParam(paramType = ModifyType.COMMON)
    private static String brand = DeviceInfo2.brand;
    /** 客户端版本 */
    @ModifyParam(paramType = ModifyType.COMMON)
    private static String extClientVersion_;
    @JsonField
    @ModifyParam(paramType = ModifyType.COMMON)
    private static int odm;
    /**
     * An instance field, so each new request reads the current preference value.
     */
    @ModifyParam(paramType = ModifyType.COMMON)
    public int recommendSwitch_ = IsFlagPreferences.getInstance().getInt(ConfigKeys.RECOMMEND_SWITCH, -1);

    @ModifyParam(paramType = ModifyType.COMMON)
    @JsonField
    public String manufacturer = DeviceInfo2.manufacturer;

    static {
        // Runs once at class load, so the app context must already be set in AppContextHolder2.
        extClientVersion_ = SiteUtils.getClientVersionName(AppContextHolder2.getInstance().getContext());
        // keep only the part before the first underscore
        if (!TextUtils.isEmpty(extClientVersion_)
                && extClientVersion_.contains("_")) {
            // For a name such as "12.0.1_test" the split gives ["12.0.1", "test"] and the first
            // part is kept. A name of only "_" splits to an empty array, so the length check
            // leaves it unchanged.
            String[] array = extClientVersion_.split("_");
            if (array.length > 0) {
                extClientVersion_ = array[0];
            }
        }

        // odm is 1 only when the property reads true; an absent property falls back to false and
        // gives 0.
        if (SystemPropertiesHelper.getBoolean("hw_sc.product.useBrandCust", false)) {
            odm = 1;
        } else {
            odm = 0;
        }
    }

    /**
     * Returns the version name with everything from the first underscore removed.
     */
    public static String getExtClientVersion() {
        return extClientVersion_;
    }
}
