/*
 * Request bean for the tab-detail server call, carrying the page uri, filter and sort options,
 * location, channel and device fields. initParams runs the parent's setup and then builds a full
 * device spec from the application context. createCacheId derives a cache key from the uri, a
 * device tag, an extra suffix and the requested page number.
 */
package com.huawei.appgallery.foundation.store.bean.detail;

import android.content.Context;

import com.huawei.appgallery.foundation.store.bean.spilt.DeviceSpec;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.DeviceUtil;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.ValueUtils;

public class DetailRequest extends BaseDetailRequest {
    public static final String APIMETHOD = "client.getTabDetail";

    public static final String VER_NUMBER = "1.1";

    private static final long serialVersionUID = 6539635892906602379L;

    private String aId_;

    // 上次安装的VC号
    private String installedVersionCode_;

    // 应用包名
    private String contentPkg_ = "";

    // 是否透传是否支持下拉加载
    private int isSupportPage_;

    /**
     * 分支相关
     */
    private String spinner_;
    private String filterItems_;

    public String sortSpinner_;

    private int translateFlag_;
    private String needFilteredApps_;
    private int fid_;

    // 栏目k值
    private String domainId_;

    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String slat_;
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String slng_;

    /**
     * 引流参数
     */
    private String scheme_;

    /**
     * 输入词
     */
    private String inputWord_;

    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String cityId_;

    /**
     * 详情页是否显示分支
     */
    private String dataFilterSwitch_;

    /**
     * 分支的排序方式
     */
    private String sortType_;

    private DeviceSpec deviceSpecParams_;

    private String accessId_;

    private String channelNo_;

    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String oaid_;

    private String wishIds_;

    private long roamingTime_;

    /**
     * Initialised to an empty string, so unless reassigned createCacheId appends nothing for it
     * rather than the text null.
     */
    private String cacheExtra = "";


    private void initDeviceSpec() {
        Context context = AppContextHolder2.getInstance().getContext();
        deviceSpecParams_ = new DeviceSpec.Builder(context).setFullSpec(true).build();
    }

    @Override
    protected void initParams() {
        // Parent parameters are set up first and the device spec second, so each call to
        // initParams ends with a newly built deviceSpecParams_.
        super.initParams();
        initDeviceSpec();
    }

    @Override
    public String createCacheId() {
        StringBuilder sb = new StringBuilder(64);
        sb.append(getUri());
        sb.append(DeviceUtil.getDeviceTag()).append(cacheExtra);
        // The page number is appended only when ValueUtils.isValid accepts it. For example, uri
        // "u", device tag "t", cacheExtra "x" and page 2 give "utx2"; a rejected page number gives
        // "utx".
        if (!ValueUtils.isValid(getReqPageNum())) {
            return sb.toString();
        }
        return sb.append(String.valueOf(getReqPageNum())).toString();
    }

}
