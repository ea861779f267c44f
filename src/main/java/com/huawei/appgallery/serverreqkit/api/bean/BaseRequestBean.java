/*
 * Extends the body RequestBean builds. beforeBuildBody runs fillHarmonyInfo, the superclass writes
 * the JSON fields and applies the registry, and buildBodyJson then adds the process start time,
 * the device id type and the extraBody pairs. Only fields ending in "_" (serviceType, locale,
 * sign, ver) are JSON fields here; the others are reached through accessors and are never written
 * by toJson.
 */
package com.huawei.appgallery.serverreqkit.api.bean;

import android.text.TextUtils;

import com.huawei.educenter.AppConfig;
import com.huawei.educenter.ServiceTypeInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's requests: adds the service type, locale, sign and client time to the body.
 */
public class BaseRequestBean extends RequestBean {
    /**
     * Static, so one value set once goes with every request built afterwards. Zero, the default,
     * means it is not sent.
     */
    private static long appStartTime;

    /**
     * Filled from AppConfig when the bean is created; being an int, it is always sent as
     * serviceType.
     */
    private int serviceType_ = AppConfig.getCode();

    private String locale_;

    private String sign_;

    private String ver_;

    private boolean needSign;

    private String extraBody;

    private String cacheIdSuffix = "";

    /**
     * Not a JSON field. It reaches the body only through buildBodyJson, and 0 is sent if it was
     * never set.
     */
    private int deviceIdType;

    private ServiceTypeInfo serviceTypeInfo;

    private int networkType;

    private boolean dedicated;

    private int resendFlag;

    private String authorization;

    /**
     * Time the app process started, sent with every request as appStartTime.
     */
    public static void setAppStartTime(long time) {
        appStartTime = time;
    }

    public int getServiceType() {
        return serviceType_;
    }

    public void setServiceType(int serviceType) {
        this.serviceType_ = serviceType;
    }

    public String getLocale() {
        return locale_;
    }

    public void setLocale(String locale) {
        this.locale_ = locale;
    }

    /**
     * Checks the bean before it is sent: it must name its method.
     */
    protected void validate() {
        // TextUtils.isEmpty treats null and "" alike, so both throw.
        if (TextUtils.isEmpty(getMethod())) {
            throw new IllegalStateException("request without method");
        }
    }

    /**
     * Version of the interface the request speaks, sent as ver.
     */
    public void setVer(String ver) {
        this.ver_ = ver;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public String getSign() {
        return sign_;
    }

    public void setSign(String sign) {
        this.sign_ = sign;
    }

    /**
     * Extra fields as form text ("a=1&b=2"), added to the body.
     */
    public void setExtraBody(String extraBody) {
        this.extraBody = extraBody;
    }

    public String getCacheIdSuffix() {
        return cacheIdSuffix;
    }

    public void setCacheIdSuffix(String cacheIdSuffix) {
        this.cacheIdSuffix = cacheIdSuffix;
    }

    public String createCacheId() {
        // The method "getX" with suffix "_1" gives "getX_1". A null method gives the text "null"
        // followed by the suffix.
        return getMethod() + getCacheIdSuffix();
    }

    /**
     * The calling app's service type, handed on to the startup request that fetches the sign.
     */
    public ServiceTypeInfo getServiceTypeInfo() {
        return serviceTypeInfo;
    }

    public void setServiceTypeInfo(ServiceTypeInfo serviceTypeInfo) {
        this.serviceTypeInfo = serviceTypeInfo;
    }

    /**
     * 3 marks a request that may only go out when RequestFilter allows its method.
     */
    public int getNetworkType() {
        return networkType;
    }

    /**
     * Whether the request runs on its own single-thread pool instead of the shared one.
     */
    public boolean isDedicated() {
        return dedicated;
    }

    /**
     * 1 marks a request resent after the session was refreshed.
     */
    public void setResendFlag(int resendFlag) {
        this.resendFlag = resendFlag;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    /**
     * Whether the device fields (deviceIdType) go into the body.
     */
    public boolean isSendDeviceInfo() {
        // An override returning false keeps deviceIdType out of the body.
        return true;
    }

    public void setDeviceIdType(int deviceIdType) {
        this.deviceIdType = deviceIdType;
    }

    /**
     * Subclasses add the Harmony OS fields they send; the base adds none.
     */
    protected void fillHarmonyInfo() {
    }

    @Override
    protected void beforeBuildBody() {
        fillHarmonyInfo();
    }

    @Override
    protected JSONObject buildBodyJson() throws IllegalAccessException, JSONException {
        JSONObject body = super.buildBodyJson();
        // Added after the JSON fields and the registry changes, so these keys replace any key of
        // the same name they produced.
        if (appStartTime > 0) {
            body.put("appStartTime", appStartTime);
        }
        if (isSendDeviceInfo()) {
            body.put("deviceIdType", deviceIdType);
        }
        if (!TextUtils.isEmpty(extraBody)) {
            // Each pair splits at its first "=": "a=b=c" gives a → "b=c" and "a=" gives a → "". A
            // pair with no "=", or one starting with "=", is skipped. Values stay as text, are not
            // URL-decoded, and overwrite earlier keys of the same name.
            for (String pair : extraBody.split("&")) {
                int index = pair.indexOf('=');
                if (index > 0) {
                    body.put(pair.substring(0, index), pair.substring(index + 1));
                }
            }
        }
        return body;
    }
}
