/*
 * Lazily created singleton that asks the platform power kit to keep an audio resource in use and
 * later gives it back. Both acquire and release do nothing when the EMUI API level is below 17.
 * The first acquire only obtains the HuaweiPowerKit instance, while each later acquire applies for
 * the resource with the most recent resource type. A failed apply or unapply clears powerKit, so
 * the next acquire fetches a fresh instance instead of applying.
 */
package com.huawei.educenter;

import com.huawei.android.powerkit.HuaweiPowerKit;
import com.huawei.android.powerkit.PowerKitConnection;

public class AudioPowerKitManager {
    private static final Object LOCK = new Object();
    private static AudioPowerKitManager instance;
    /**
     * Null until acquire has obtained the kit, and null again after any call on it throws.
     */
    private HuaweiPowerKit powerKit;
    /**
     * Set on every eligible acquire before the kit is used, so applyForResource always sends the
     * latest value.
     */
    private long resourceType;

    private AudioPowerKitManager() {
    }

    private void applyForResource() {
        HuaweiPowerKit huaweiPowerKit = this.powerKit;
        if (huaweiPowerKit != null) {
            try {
                if (huaweiPowerKit.applyForResourceUse(AppContextHolder2.getInstance().getContext().getPackageName(), 65535, this.resourceType, "AUDIO")) {
                    AppLog.info2("AudioPowerKitManager", "apply succeed");
                } else {
                    AppLog.debug2("AudioPowerKitManager", "apply failed");
                }
            } catch (Exception e) {
                AppLog.error("AudioPowerKitManager", "applyForResourceUse failed", e);
                // Dropping the instance makes the next acquire fetch a new one.
                this.powerKit = null;
            }
        }
    }

    public static AudioPowerKitManager getInstance() {
        AudioPowerKitManager audioPowerKitManager;
        // Creation and read happen under LOCK, so concurrent first calls share a single instance.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new AudioPowerKitManager();
            }
            audioPowerKitManager = instance;
        }
        return audioPowerKitManager;
    }

    private class MyHuaweiPowerKitConnection extends PowerKitConnection {
        private MyHuaweiPowerKitConnection() {
        }
    }

    public void acquire(long resourceType) {
        if (EmuiInfo.getInstance().getEmuiApiLevel() >= 17) {
            this.resourceType = resourceType;
            // With no kit yet, this call only fetches one and does not apply. A later acquire is
            // needed for the apply.
            if (this.powerKit == null) {
                try {
                    this.powerKit = HuaweiPowerKit.getInstance(AppContextHolder2.getInstance().getContext(), new MyHuaweiPowerKitConnection());
                } catch (SecurityException e) {
                    AppLog.debug2("AudioPowerKitManager", "can not use HuaweiPowerKit SecurityException " + e.getMessage());
                } catch (Exception e) {
                    AppLog.debug2("AudioPowerKitManager", "can not use HuaweiPowerKit Exception " + e.getMessage());
                }
            } else {
                applyForResource();
            }
        }
    }

    public void release() {
        if (EmuiInfo.getInstance().getEmuiApiLevel() >= 17) {
            HuaweiPowerKit huaweiPowerKit = this.powerKit;
            // Without a kit, release has nothing to give back and does nothing.
            if (huaweiPowerKit != null) {
                try {
                    if (huaweiPowerKit.unapplyForResourceUse(AppContextHolder2.getInstance().getContext().getPackageName(), 65535)) {
                        AppLog.info2("AudioPowerKitManager", "unapply succeed");
                    } else {
                        AppLog.debug2("AudioPowerKitManager", "unapply failed");
                    }
                } catch (Exception e) {
                    AppLog.error("AudioPowerKitManager", "unapplyForResourceUse failed", e);
                    this.powerKit = null;
                }
            }
        }
    }
}
