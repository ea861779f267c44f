// Stand-in for the fast-app engine's DistributeType (com.huawei.fastengine.internal), which no
// registry serves: the mode the engine runs in for an app distributed with it, the fast-app mode.
package com.huawei.fastengine.internal;

public final class DistributeType {
    public static final FastSdkLoader.HostMode HostMode_2 = FastSdkLoader.HostMode.FastApp;

    private DistributeType() {
    }
}
