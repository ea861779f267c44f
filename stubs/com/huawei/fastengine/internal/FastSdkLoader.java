// Stand-in for the fast-app engine's FastSdkLoader (com.huawei.fastengine.internal), which no
// registry serves: the modes a host can load the engine in.
package com.huawei.fastengine.internal;

public final class FastSdkLoader {
    public enum HostMode {
        FastApp, QuickCard
    }

    private FastSdkLoader() {
    }
}
