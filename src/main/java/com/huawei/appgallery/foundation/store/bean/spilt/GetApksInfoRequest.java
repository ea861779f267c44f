/*
 * Request for the split-APK data of a locally installed app. It carries the package name, the
 * version code, the device specification and the list of bundles, each naming a target and a
 * feature value. The private constructor sets the API method, so instances can only be created
 * from inside this class.
 */
package com.huawei.appgallery.foundation.store.bean.spilt;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.BaseStoreRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取动态加载APK数据的请求.
 *
 */
public class GetApksInfoRequest extends BaseStoreRequest {

    public static final String APIMETHOD = "client.getApksInfo";

    private static final String TAG = "GetApksInfoRequest";

    /**
     * 本地应用的包名.
     */
    private String pkgName_;

    /**
     * 本地应用的VersionCode.
     */
    private int versionCode_;

    /**
     * 设备规格参数.
     */
    private DeviceSpec deviceSpecParams_;

    /**
     * 单应用多Bundle对应的数据封装.
     */
    private List<BundleInfo> bundleInfos_ = new ArrayList<>();

    /**
     * 请求是否无效.
     */
    private boolean mInvalidRequest = false;
    /**
     * The constructor is private, so code outside this class cannot create the request directly.
     */
    private GetApksInfoRequest() {
        super();
        setMethod(APIMETHOD);
    }

    /**
     * Pairs the name of a bundle to load with the feature value that identifies it.
     */
    public static class BundleInfo extends JsonBean {
        /**
         * 需要加载的Bundle名称.
         */
        private String bundleTarget_;

        /**
         * 用于标识Bundle的特性值.
         */
        private String featureValue_;

    }

}
