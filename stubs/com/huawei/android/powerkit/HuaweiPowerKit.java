// Stand-in for the power kit SDK's HuaweiPowerKit: a resource use applied for keeps the CPU awake through a partial wake lock until unapplied or timed out.
package com.huawei.android.powerkit;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

public final class HuaweiPowerKit {
    private static HuaweiPowerKit instance;

    private final PowerManager powerManager;
    private final Map<String, PowerManager.WakeLock> locks = new HashMap<>();

    private HuaweiPowerKit(Context context) {
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public static synchronized HuaweiPowerKit getInstance(Context context, PowerKitConnection connection) {
        if (instance == null) {
            instance = new HuaweiPowerKit(context.getApplicationContext());
        }
        connection.onServiceConnected();
        return instance;
    }

    /** Holds the resource for the caller for at most timeoutMs; false if the device has no power service. */
    public synchronized boolean applyForResourceUse(String module, int resourceType, long timeoutMs, String reason) {
        if (powerManager == null) {
            return false;
        }
        String key = module + "/" + resourceType;
        PowerManager.WakeLock lock = locks.get(key);
        if (lock == null) {
            lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, key + ":" + reason);
            lock.setReferenceCounted(false);
            locks.put(key, lock);
        }
        lock.acquire(timeoutMs);
        return true;
    }

    /** False if the caller holds no such resource. */
    public synchronized boolean unapplyForResourceUse(String module, int resourceType) {
        PowerManager.WakeLock lock = locks.remove(module + "/" + resourceType);
        if (lock == null) {
            return false;
        }
        if (lock.isHeld()) {
            lock.release();
        }
        return true;
    }
}
