/*
 * Keeps per-user parameters and signs in the SharedPreferences file hcridSession, with in-memory
 * maps in front of it. Each sign is stored behind a SHA-256 hex prefix built from locale,
 * countries, user id, time zone, density, roam time, physical address, child-account flag and
 * device details. A read returns the sign only while that prefix still matches, so a change in any
 * of those inputs makes stored signs read as empty. setSign writes the prefix and sign together,
 * and getSign and getSignForType read them back through readSignCache.
 */
package com.huawei.educenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.secure.android.common.util.SafeString;

import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class HcridSession extends PreferencesHolderBase {
    private static final String TAG = "HcridSession";
    /**
     * Created lazily in the synchronized getInstance, so one instance serves the process.
     */
    private static volatile HcridSession instance;
    /**
     * Holds each hcrid value after its first read; this class never updates or removes entries, so
     * later preference writes to the same key are not seen.
     */
    private Map<String, String> hcridCache = new ConcurrentHashMap<>();
    private String deviceSignature;
    private Map<String, String> signCache = new ConcurrentHashMap<>();
    /**
     * The "#" sentinel and the -1 roamTime mean not yet loaded; buildSignPrefix fills them from
     * IsFlagPreferences on first use unless a setter has set them already.
     */
    private String physicalAddress = "#";
    private long roamTime = -1L;
    private String cachedSignHash;
    private String lastSignSource;
    private long lastUpdateTime = -1L;
    private int gmsSupportFlag = -1;

    private HcridSession() {
        preferences =
                AppContextHolder2.getInstance()
                        .getContext()
                        .getSharedPreferences("hcridSession", Context.MODE_PRIVATE);
        // Device details are captured once here, so later changes to them do not alter the sign
        // prefix.
        this.deviceSignature = buildDeviceInfo();
    }

    private String buildSignPrefix() {
        if (this.roamTime < 0) {
            this.roamTime = IsFlagPreferences.getInstance().getLong("roam_time", 0L);
        }
        if ("#".equals(this.physicalAddress)) {
            this.physicalAddress =
                    IsFlagPreferences.getInstance().getString("physical_address", "");
        }

        StringBuilder sb = new StringBuilder();
        sb.append(LocaleUtil.getLanguage());
        sb.append(ClientInfo.getHomeCountry());
        sb.append(ClientInfo.getServiceCountry());
        sb.append(UserSession.getInstance().getUserId());
        sb.append(TimeZone.getDefault().getID());
        sb.append(DeviceUtil.getDensityDpi());
        sb.append(roamTime);
        sb.append(physicalAddress);
        sb.append(UserSession.getInstance().isChildAccount());
        sb.append(deviceSignature);
        if (ClientInfo.isRomInfoNeeded()) {
            sb.append(EmuiInfo.getInstance().getEmuiVersion());
        }
        // The hash is recomputed only when its source string changes.
        String hash = cachedSignHash;
        if (!sb.toString().equals(lastSignSource)) {
            hash = HexUtils.toHex(Sha256Utils.sha256Text(sb.toString()));
            cachedSignHash = hash;
            lastSignSource = sb.toString();
        }

        // The trailing "#" separates the hash from the sign in stored values.
        return hash + "#";
    }

    /**
     * A missing key is cached as the empty string, so preferences are not read for it again.
     */
    private String getCachedParam(String key) {
        String value = hcridCache.get(key);
        if (value == null) {
            value = getString(key, "");
            hcridCache.put(key, value);
        }
        return value;
    }

    /**
     * The parts are joined with no separator, giving one key per channel and user pair.
     */
    private String buildHcridKey() {
        StringBuilder key = new StringBuilder(64);
        key.append("appstore.client.hcrId.param")
                .append(ClientInfo.getChannelId())
                .append(UserSession.getInstance().getUserId());
        return key.toString();
    }

    public static synchronized HcridSession getInstance() {
        if (instance == null) {
            instance = new HcridSession();
        }
        return instance;
    }

    private String buildDeviceInfo() {
        StringBuilder info = new StringBuilder();
        String model = Build.MODEL;
        Context context = AppContextHolder2.getInstance().getContext();

        info.append(LocaleUtil.getLocale())
                .append(DeviceUtil.getDisplayVersion())
                .append(ClientInfo.getAppVersion(context))
                .append(new DeviceIdProvider(context).getDeviceInfo().deviceId)
                .append(new DeviceIdProvider(context).getDeviceInfo().deviceIdType)
                .append(model)
                .append(ClientInfo.getScreenInfo().getWidth())
                .append(ClientInfo.getScreenInfo().getHeight());
        return info.toString();
    }

    /**
     * The cache keeps the full prefixed value, and the prefix is checked on every read; for prefix
     * "abc#" and stored "abc#xyz" the result is "xyz". Any mismatch caches and returns an empty
     * string and leaves the stored preference as it is.
     */
    private String readSignCache(String key) {
        String cached = signCache.get(key);
        if (cached == null) {
            String stored = getString(key, "");
            if (TextUtils.isEmpty(stored)) {
                signCache.put(key, "");
                return "";
            }
            String prefix = buildSignPrefix();
            if (stored.startsWith(prefix)) {
                signCache.put(key, stored);
                return SafeString.substring(stored, prefix.length());
            }
            AppLog.info2(TAG, "error sign cache in sharedPreference.");
            signCache.put(key, "");
            return "";
        }
        // Once cached as empty, the key stays empty until setSign stores a new value.
        if ("".equals(cached)) {
            return cached;
        }
        String prefix = buildSignPrefix();
        if (cached.startsWith(prefix)) {
            return SafeString.substring(cached, prefix.length());
        }
        AppLog.info2(TAG, "unfit cache sign value.");
        signCache.put(key, "");
        return "";
    }

    /**
     * Unsupported sign types all share the plain base key.
     */
    private String buildSignKey(int signType) {
        StringBuilder key = new StringBuilder(64);
        key.append("appstore.client.sign.param");
        if (SignTypeUtil.isSupported(signType)) {
            key.append(signType);
        }
        return key.toString();
    }

    public String getHcridValue() {
        return getCachedParam(buildHcridKey());
    }

    public String getSign() {
        return getSignForType(AppConfig.getCode());
    }

    public String getSignForType(int signType) {
        return readSignCache(buildSignKey(signType));
    }

    public void setGmsSupport(int support) {
        gmsSupportFlag = support;
        putInt("appstore.client.gms.support", support);
    }

    public void setLanguage(String language) {
        putString("appstore.client.lang.param", language);
    }

    /**
     * Kept in memory only; the value enters the next prefix built, so signs stored under the old
     * prefix then read as empty.
     */
    public void setPhysicalAddress(String address) {
        physicalAddress = address;
    }

    public void setRoamTime(long time) {
        roamTime = time;
    }

    public void setSign(String sign, int signType) {
        String key = buildSignKey(signType);
        String currentSign = readSignCache(key);
        // A null sign never equals the current value, so it always goes on to removal.
        if (currentSign.equals(sign)) {
            return; // 相同不更新
        }

        Map<String, ?> all = preferences.getAll();
        // When the file holds ten or more entries, all of them are cleared before the new sign is
        // written.
        if (all != null && all.size() >= 10) {
            clear();
        }

        // Removing a sign also blanks the stored language; storing one records the current
        // language with it.
        if (sign == null) {
            signCache.remove(key);
            remove(key);
            setLanguage("");
        } else {
            String newSign = buildSignPrefix() + sign;
            setLanguage(LocaleUtil.getLanguage());
            signCache.put(key, newSign);
            putString(key, newSign);
        }
    }
}
