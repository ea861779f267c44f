/*
 * Per-process singleton that lazily creates, persists and caches device key material and settings
 * in a preferences store. Each key getter checks its field, then the store, and only generates and
 * saves a new random value when both are empty. All of this runs under one shared static lock, so
 * concurrent first calls agree on one value. The work key takes one of two paths chosen by API
 * level, and the tablet answer combines a stored override with a device check. Service zone,
 * client version code and the override are read from the store on each call.
 */
package com.huawei.educenter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

public final class DeviceSession {
    private static final byte[] lock = new byte[0];
    private static DeviceSession instance;
    private static final Object instanceLock = new Object();
    private String aesIv;
    private String seedSalt;
    private String secretKey = null;
    private String workKey = null;
    private String workKeyResolved = null;
    private String spareKey = null;
    private long keyTimestamp = 0;
    /**
     * -1 means "not read yet"; after the first isPad call it holds the stored override, so later
     * setPadFlag calls change the store but not this value.
     */
    private int padFlag = -1;
    /**
     * -1 means the tablet check has not run; otherwise 1 for tablet, 0 for not.
     */
    private int padFlagCache = -1;
    private String pendingKey = null;
    private final PreferencesHolderBase sessionStore = new PreferencesHolderBase("DeviceSessionV4");
    private String sessionTag;

    /**
     * The constructor ignores its argument.
     */
    private DeviceSession(Context context) {
    }

    private String getWorkSecretKeyEx() {
        String key = sessionStore.getString("appstore.work.secret.key.param.ex", null);
        // Fetched first, so the IV exists and is stored before it is used to encrypt a new key.
        byte[] workIvKeyEx = getWorkIvKeyEx();
        if (TextUtils.isEmpty(key)) {
            // Missing key: encrypt 16 random bytes under the root key and the IV, then store and
            // return the encoded result, so later calls reuse the same stored value.
            key = KeyEncoder.encode(AesCipherUtil.encrypt(RandomUtils.generateBytes(16), RootKeyProvider.getRootKey(), workIvKeyEx));
            sessionStore.putString("appstore.work.secret.key.param.ex", key);
        }
        return key;
    }

    private byte[] getWorkIvKeyEx() {
        String iv = sessionStore.getString("appstore.work.iv.key.param.ex", null);
        if (TextUtils.isEmpty(iv)) {
            // Created once and stored, so every later encrypt and decrypt uses the same IV.
            iv = RandomUtils.generateString(16);
            sessionStore.putString("appstore.work.iv.key.param.ex", iv);
        }
        return KeyEncoder.decode(iv);
    }

    public static DeviceSession getInstance() {
        DeviceSession deviceSession;
        // Creation and read both happen under instanceLock, so concurrent first calls share one
        // instance.
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new DeviceSession(AppContextHolder2.getInstance().getContext());
            }
            deviceSession = instance;
        }
        return deviceSession;
    }

    // API 23+ protects the work key with the Android keystore, older versions with the root key.
    private String resolveWorkKey() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getWorkKeyFromKeystore();
        }
        else {
            return getWorkKeyLegacy();
        }
    }

    private String getWorkKeyFromKeystore() {
        String storedKey = sessionStore.getString("appstore.work.secret.key.param.ks", null);
        if (TextUtils.isEmpty(storedKey)) {
            // First use: persist the encrypted key and hand out the fresh plain key.
            byte[] randomKey = RandomUtils.generateBytes(16);
            storedKey = KeyEncoder.encode(KeystoreCipher.encrypt("com.huawei.appmarket_workkey_aes_alias", randomKey));
            sessionStore.putString("appstore.work.secret.key.param.ks", storedKey);
            return KeyEncoder.encode(randomKey);
        }
        // Later uses: decrypt the stored value under the same keystore alias to recover the same
        // plain key.
        return KeyEncoder.encode(KeystoreCipher.decrypt("com.huawei.appmarket_workkey_aes_alias", KeyEncoder.decode(storedKey)));
    }

    private String getWorkKeyLegacy() {
        // Arguments run left to right, so getWorkSecretKeyEx creates the IV and key if needed
        // before getWorkIvKeyEx reads the IV back.
        return KeyEncoder.encode(AesCipherUtil.decrypt(KeyEncoder.decode(getWorkSecretKeyEx()), RootKeyProvider.getRootKey(), getWorkIvKeyEx()));
    }

    @SuppressLint({"TrulyRandom"})
    private String generateAndSave(String str) {
        String generateSecretKey = RandomUtils.generateSecretKey();
        sessionStore.putSecureString(str, generateSecretKey);
        return generateSecretKey;
    }

    @Deprecated
    public String getAesIv() {
        String result;
        synchronized (lock) {
            // Null field: try the store; still null: generate 16 random bytes, encode them, then
            // store and cache the result.
            if (this.aesIv == null && (this.aesIv = sessionStore.getString("appstore.aes.iv.param", null)) == null) {
                this.aesIv = KeyEncoder.encode(RandomUtils.generateBytes(16));
                sessionStore.putString("appstore.aes.iv.param", this.aesIv);
            }
            result = this.aesIv;
        }
        return result;
    }

    public int getPadFlag() {
        return this.sessionStore.getInt("appstore.devic.is.pad.param", 0);
    }

    @SuppressLint({"TrulyRandom"})
    public String getSecretKey() {
        String result;
        synchronized (lock) {
            if (this.secretKey == null) {
                this.secretKey = this.sessionStore.getSecureString("appstore.secret.key.param", null);
                // A stored key shorter than 32 characters is treated as absent and replaced;
                // keyTimestamp records when a new key was made.
                if (this.secretKey == null || this.secretKey.length() < 32) {
                    this.secretKey = generateAndSave("appstore.secret.key.param");
                    this.keyTimestamp = System.currentTimeMillis();
                }
            }
            result = this.secretKey;
        }
        return result;
    }

    @Deprecated
    public String getSeedSalt() {
        String result;
        synchronized (lock) {
            if (this.seedSalt == null && (this.seedSalt = sessionStore.getString("appstore.seed.salt.param", null)) == null) {
                // Same pattern as getAesIv, but with 8 random bytes.
                this.seedSalt = KeyEncoder.encode(RandomUtils.generateBytes(8));
                sessionStore.putString("appstore.seed.salt.param", this.seedSalt);
            }
            result = this.seedSalt;
        }
        return result;
    }

    public String getServiceZone() {
        return sessionStore.getString("appstore.service.zone", "");
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public int getClientVersionCode() {
        return sessionStore.getInt("appstore.client.version.code.param", -1);
    }


    @Deprecated
    public String getWorkSecretKey() {
        String decryptString;
        synchronized (lock) {
            if (this.workKey == null) {
                String encryptedKey = sessionStore.getString("appstore.work.secret.key.param", null);
                String ivParam = sessionStore.getString("appstore.work.iv.key.param", null);
                // Both stored values must exist; otherwise null is returned and not cached, so
                // each call tries the store again.
                if (!(encryptedKey == null || ivParam == null)) {
                    this.workKey = AesCipherUtil.decryptString(encryptedKey, RootKeyProvider.getRootKey(), KeyEncoder.decode(ivParam));
                }
            }
            decryptString = this.workKey;
        }
        return decryptString;
    }

    public String getWorkKey() {
        String str;
        synchronized (lock) {
            if (this.workKeyResolved == null) {
                // Resolved once per process and then served from the field.
                this.workKeyResolved = resolveWorkKey();
            }
            str = this.workKeyResolved;
        }
        return str;
    }

    public boolean isPad() {
        if (-1 == this.padFlag) {
            // Reads the stored override, which defaults to 0, through the singleton.
            this.padFlag = getInstance().getPadFlag();
        }
        if (this.padFlag == 1) {
            return true;
        }
        if (-1 == this.padFlagCache) {
            // Only reached when the override is not 1; the device check runs once and is then
            // cached.
            this.padFlagCache = DeviceUtils.isTablet() ? 1 : 0;
        }
        if (this.padFlagCache == 1) {
            return true;
        }
        return false;
    }

    public void setPadFlag(int i) {
        SharedPreferences.Editor sharedPreferencesEditor = sessionStore.getEditor();
        if (sharedPreferencesEditor != null) {
            // commit writes synchronously; nothing is written when the store gives no editor.
            sharedPreferencesEditor.putInt("appstore.devic.is.pad.param", i).commit();
        }
    }

    public void setServiceZone(String zone) {
        // The zone is stored before the broadcast, so receivers that call getServiceZone see the
        // new value.
        sessionStore.putString("appstore.service.zone", zone);
        Intent myintent = new Intent("com.huawei.appmarket.oobe.ACTION_CHECK_SERVICE_ZONE");
        LocalBroadcastManager.getInstance(AppContextHolder2.getInstance().getContext()).sendBroadcast(myintent);
    }

    /**
     * Held in memory only; it is never written to the store.
     */
    public void setSessionTag(String str) {
        sessionTag = str;
    }

    public void setClientVersionCode(int i) {
        SharedPreferences.Editor sharedPreferencesEditor = sessionStore.getEditor().putInt("appstore.client.version.code.param", i);
        if (sharedPreferencesEditor != null) {
            sharedPreferencesEditor.commit();
        }
    }
}
