/*
 * Builds the request that reports an app's install result to the server, using the method name
 * "client.installResultRep" and the target server "clientApi". The constructor fills in the
 * signing-certificate digest from SignCertUtils and, when one is available, the OAID from the
 * OaidProvider service found through ServiceLookup. Every other field keeps its default until the
 * caller or the JSON layer sets it. toString prints only a subset of the fields, and none of the
 * fields marked PRIVACY.
 */
package com.huawei.appgallery.foundation.store.bean.installresult;

import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.OaidProvider;
import com.huawei.educenter.ServiceLookup;
import com.huawei.educenter.SignCertUtils;

/**
 * 上报安装结果请求bean
 *
 */
public class ReportInstallResultReqBean extends BaseRequestBean {

    /**
     * This constant has the same value as the literal passed to setMethod in the constructor, so
     * changing one does not change the other.
     */
    public static final String API_METHOD = "client.installResultRep";

    /**
     * 包名
     */
    private String pkgName_;

    /**
     * 安装或升级的原因
     */
    private String reason_;

    /**
     * 安装的结果
     */
    private int installResult_;

    /**
     * 文件大小
     */
    private long fileSize_;

    /**
     * 文件HASH
     */
    private String hash_;

    private String aId_;

    /**
     * 软件安装的类型
     */
    private int installType_;

    /**
     * 版本号
     */
    private int versionCode_;

    /**
     * 是否是安装分支
     */
    private int isAddInstall_;

    /**
     * 关联ID
     */
    private long tId_ = -1L;

    /**
     * 访问id
     */
    private String accessId_ = null;

    private int maple_ = 0;

    /**
     * 证书摘要
     */
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String certs4SignVerify_;

    /**
     * 调用类型
     */
    private String callType_;

    /**
     * 详情页ID
     */
    private String detailId_;

    /**
     * 调用参数
     */
    private String callParam_;

    /**
     * APK哈希值
     */
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String apkHash_;

    /**
     * 渠道号
     */
    private String channelNo_;

    /**
     * 安装来源
     */
    private String installSource_;

    /**
     * The field is marked PRIVACY. It stays null unless the provider returned a non-empty OAID
     * when the bean was built.
     */
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String oaid_;

    /**
     * 预约关联id
     */
    private String wishId_;

    /**
     * 预约墙回复id
     */
    private String wishWallReplyId_;

    /**
     * 应用id
     */
    private String appId;

    /**
     * 家庭共享
     */
    private String familyShare_;

    /**
     * 渠道id
     */
    private String channelId_;

    /**
     * 来源
     */
    private String referrer_;

    private String channelExtraParam_;

    /**
     * The steps run in this order: method and target server first, then the certificate digest,
     * then the OAID. A later call to setCerts4SignVerify replaces the digest set here.
     */
    public ReportInstallResultReqBean() {
        super.setMethod("client.installResultRep");
        setTargetServer("clientApi");
        setCerts4SignVerify(SignCertUtils.getCerts4SignVerify());
        OaidProvider oaidHandle = ServiceLookup.getService(OaidProvider.class);
        String oaid = oaidHandle.getOaid();
        // A null or empty OAID leaves oaid_ null, so the field is never set to an empty string.
        if (!TextUtils.isEmpty(oaid)) {
            oaid_ = oaid;
        }
    }

    /**
     * This replaces the value the constructor set from SignCertUtils.
     */
    public void setCerts4SignVerify(String certs4SignVerify) {
        certs4SignVerify_ = certs4SignVerify;
    }

    /**
     * Only the listed fields are printed, so none of the PRIVACY fields (certificate digest, APK
     * hash, OAID) appear. A tId_ that was never set prints as -1, and a null string field prints
     * as "null".
     */
    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder(128);

        strBuilder.append("ReportInstallResultReqBean{")
                .append("pkgName_='").append(pkgName_).append('\'')
                .append(", reason_='").append(reason_).append('\'')
                .append(", installResult_=").append(String.valueOf(installResult_))
                .append(", fileSize_=").append(String.valueOf(fileSize_))
                .append(", hash_='").append(hash_).append('\'')
                .append(", aId_='").append(String.valueOf(aId_)).append('\'')
                .append(", installType_=").append(String.valueOf(installType_))
                .append(", versionCode_=").append(String.valueOf(versionCode_))
                .append(", isAddInstall_=").append(String.valueOf(isAddInstall_))
                .append(", tId_=").append(String.valueOf(tId_))
                .append(", accessId_='").append(accessId_).append('\'')
                .append(", detailId_='").append(detailId_).append('\'')
                .append('}');

         return strBuilder.toString();
    }
}
