package com.huawei.educenter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

public class ProcessMemoryReporter {

    public static class MemoryStats {

        private long pss;

        private long privateDirty;

        public long getPrivateDirty() {
            return this.privateDirty;
        }

        public long getPrivateDirtyKb() {
            // The stored value is already in kilobytes.
            return getPrivateDirty();
        }

        public void setPrivateDirty(long j) {
            this.privateDirty = j;
        }

        public void setPss(long j) {
            this.pss = j;
        }
    }

    public interface MemoryCallback {
        void onMemoryLoaded(MemoryStats memoryStats);
    }

    /**
     * Reads this process's memory on a background task and delivers the stats to callback via
     * the main thread; nothing is delivered when no info comes back or callback is null.
     */
    public static void reportMemoryUsage(final Context context, final MemoryCallback callback) {
        ThreadManager.BACKGROUND.execute(ExecutionMode.CONCURRENT, new Task2() {
            @Override
            public void run() {
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
                // Fills info for the calling process, so info.pid names this process.
                ActivityManager.getMyMemoryState(info);
                Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{info.pid});
                // Only the first entry is read, since exactly one pid was requested.
                if (!ArrayChecks.isEmpty(processMemoryInfo) && callback != null) {
                    MemoryStats memoryStats = new MemoryStats();
                    memoryStats.setPrivateDirty(processMemoryInfo[0].getTotalPrivateDirty());
                    memoryStats.setPss(processMemoryInfo[0].getTotalPss());
                    // Deliver the result on the main thread.
                    ThreadManager.INSTANCE.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onMemoryLoaded(memoryStats);
                        }
                    });
                }
            }
        });
    }
}
