/*
 * Builds the startup request sent under method "client.front2" to the "clientApi" target. create()
 * makes an instance and fillRequest fills it from the app context, OS and EMUI or Magic UI
 * details, locale, app version and account zone. When a service zone is required but none is
 * stored in the device session, it sets needServiceZone_ and swaps in the default zone. The cache
 * id is derived last, so it reflects that final zone. fillHarmonyInfo extends the base hook with
 * the HarmonyOS API level and device type from the DeviceKit module.
 */
package com.huawei.appgallery.serverreqkit.api.bean.startup;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.devicekit.api.DeviceSpec;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.DeviceInfo;
import com.huawei.educenter.DeviceKitApi;
import com.huawei.educenter.DeviceSession;
import com.huawei.educenter.DeviceUtil;
import com.huawei.educenter.EmuiInfo;
import com.huawei.educenter.IdGenerator;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.LocaleUtil;
import com.huawei.educenter.LogHub;
import com.huawei.educenter.ModuleManager;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.SiteUtils;

public class StartupRequest extends BaseRequestBean {
    /**
     * Used as the prefix of the cache id in fillRequest; the same literal is passed to setMethod.
     */
    public static final String APIMETHOD = "client.front2";
    private static final String ARCORE_PKG = "com.google.ar.core";
    public static final int FIRST_LAUNCH_DATA = 1;
    public static final int IS_CHANNEL_PACKAGE = 1;
    private static final int IS_ODM = 1;
    public static final int NEED_STORE_SERVICE_ZONE = 1;
    public static final int NOT_CHANNEL_PACKAGE = 0;
    private static final int NOT_ODM = 0;
    public static final int NO_FIRST_LAUNCH_DATA = 0;
    public static final int QUERY_CDC_FAILURE = 1;
    public static final int QUERY_CDC_SUCCEED = 0;
    public static final int RSA_VER_2048_OAEP = 3;
    public static final int STARTUP_REQUEST_BACKGROUND = 1;
    public static final int STARTUP_REQUEST_FORGROUND = 0;
    public static final int SYSTEM_32 = 1;
    public static final int SYSTEM_64 = 2;
    private static final int UNKNOWN_MAGIC_API_LEVEL = 0;
    public static final int UNNEED_STORE_SERVICE_ZONE = 0;
    private int arcore_;
    private String buildNumber_;
    private String channelInfo_;
    private String density_;
    private int deviceIdType_;
    private DeviceSpec deviceSpecParams_;
    private String firmwareVersion_;
    private int gameProvider_ = 0;
    private int gmsAvailableCode_;
    private int gmsPreInstalled_;
    private int gmsSupport_;
    @JsonField
    private int harmonyApiLevel;
    @JsonField
    private String harmonyDeviceType;
    @JsonField
    private String harmonyReleaseType;
    private int isFirstLaunch_ = 0;
    private int isHotWifi_;
    private String lastPhyZone_;
    @JsonField
    private int magicApiLevel;
    @JsonField
    private String magicVer;
    private String magicui_;
    private int mapleVer_;
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String mcc_;
    @JsonField
    private long memory;
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    private String mnc_;
    @JsonField
    private int odm;
    private int oobeMarket_;
    public int versionCode_;
    /**
     * Remains null until fillRequest sets it from EmuiInfo.
     */
    private String emuiVer_ = null;
    private int emuiApiLevel_ = 0;
    private int isBack_ = 0;
    private String packageName_;
    private String phoneType_;
    private int r_;
    private String resolution_;
    private long roamingTime_;
    private String screen_;
    /**
     * Starts as SYSTEM_32 (1); nothing in this class changes it.
     */
    private int sysBits_ = 1;
    private int supportMaple_;
    private String theme_;
    private String timeZone_;
    private String userIdDigest;
    private String version_;
    private String vnk_;
    private int zone_;
    private String accountZone_ = "";
    private int oobe_ = 0;
    private int needServiceZone_ = 0;

    /**
     * Protected, so outside code obtains instances through create() or through a subclass that
     * calls fillRequest itself.
     */
    protected StartupRequest() {
    }

    /**
     * Returns the release type only when DeviceInfo is available and reports an API level above 0,
     * and "" otherwise. Any exception from getInstance is logged and treated like a missing
     * instance, so building the request does not fail.
     */
    private static String getDeviceInfoString() {
        DeviceInfo deviceInfo;
        try {
            deviceInfo = DeviceInfo.getInstance();
        } catch (Exception e) {
            LogHub.LOGGER.error("BaseRequestBean", "get DeviceInfo fail");
            deviceInfo = null;
        }
        return deviceInfo != null && deviceInfo.getApiLevel() > 0 ? deviceInfo.getReleaseType() : "";
    }

    public static StartupRequest create() {
        StartupRequest startupRequest = new StartupRequest();
        fillRequest(startupRequest);
        return startupRequest;
    }

    /**
     * Needs AppContextHolder2 to hold a context already, because the version name, version code
     * and package name are all read from it.
     */
    protected static void fillRequest(StartupRequest startupRequest) {
        Context context = AppContextHolder2.getInstance().getContext();
        // Signed and not cached; the extra body is cleared explicitly.
        startupRequest.setNeedSign(true);
        startupRequest.setExtraBody(null);
        startupRequest.setNeedCache(false);
        startupRequest.setMethod("client.front2");
        startupRequest.firmwareVersion_ = DeviceUtil.getOsVersion();
        startupRequest.setLocale(LocaleUtil.getLocale());
        // The zone is fixed at 1 here regardless of the account zone.
        startupRequest.setZone(1);
        startupRequest.version_ = SiteUtils.getVersionName(context);
        startupRequest.buildNumber_ = DeviceUtil.getDisplayVersion();
        startupRequest.phoneType_ = DeviceUtil.getModel();
        startupRequest.versionCode_ = SiteUtils.getVersionCode(context);
        startupRequest.setTargetServer("clientApi");
        startupRequest.packageName_ = context.getPackageName();
        startupRequest.setEmuiVer(EmuiInfo.getInstance().getEmuiVersion());
        startupRequest.setEmuiApiLevel(EmuiInfo.getInstance().getEmuiApiLevel());
        String magicUi = EmuiInfo.getInstance().getMagicUiVersion();
        // magicui_ is left null rather than set to an empty value when no Magic UI version is
        // reported.
        if (!TextUtils.isEmpty(magicUi)) {
            startupRequest.setMagicui(magicUi);
        }
        // This value may be replaced a few lines below when a service zone still has to be
        // fetched.
        startupRequest.setAccountZone(IdGenerator.getAccountZone());
        startupRequest.setHarmonyReleaseType(getDeviceInfoString());
        // No service zone stored yet: ask the server for it and fall back to the default zone
        if (IdGenerator.isServiceZoneRequired() && TextUtils.isEmpty(DeviceSession.getInstance().getServiceZone())) {
            startupRequest.setNeedServiceZone(1);
            startupRequest.setAccountZone(IdGenerator.getDefaultZone());
        }
        // Must follow the zone override so the id uses the final zone; for example, account zone
        // "Z1" and version "2.3" give "client.front2Z12.3" followed by the suffix.
        startupRequest.setCacheId(APIMETHOD + startupRequest.getAccountZone() + startupRequest.getVersion() + startupRequest.getCacheIdSuffix());
    }

    public String getAccountZone() {
        return this.accountZone_;
    }

    public String getVersion() {
        return this.version_;
    }

    public void setAccountZone(String str) {
        this.accountZone_ = str;
    }

    public void setEmuiApiLevel(int emuiApiLevel) {
        this.emuiApiLevel_ = emuiApiLevel;
    }

    @Override
    protected void fillHarmonyInfo() {
        // The base fill runs first, then the two HarmonyOS fields are added from the DeviceKit
        // module, which is looked up once for each field.
        super.fillHarmonyInfo();
        harmonyApiLevel = ModuleManager.getModule("DeviceKit", DeviceKitApi.class).getHarmonyApiLevel();
        harmonyDeviceType = ModuleManager.getModule("DeviceKit", DeviceKitApi.class).getHarmonyDeviceType();
    }

    public void setEmuiVer(String str) {
        this.emuiVer_ = str;
    }

    public void setHarmonyReleaseType(String str) {
        this.harmonyReleaseType = str;
    }

    public void setIsBack(int i) {
        this.isBack_ = i;
    }

    public void setMagicui(String magicui) {
        this.magicui_ = magicui;
    }

    public void setNeedServiceZone(int i) {
        this.needServiceZone_ = i;
    }

    public void setZone(int zone) {
        this.zone_ = zone;
    }

    @Override
    public boolean isSendDeviceInfo() {
        // Always false for this request type, overriding whatever the base class returns.
        return false;
    }

    @Override
    public void setDeviceIdType(int i) {
        // Stores the id type only in this request's own deviceIdType_ field.
        this.deviceIdType_ = i;
    }
}
