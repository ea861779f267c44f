package com.huawei.educenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a map from name to module the first time one is looked up, letting the subclass fill it
 * in registerRemoteModule. Synchronization makes that filling run once, and unknown names return
 * null.
 */
public abstract class RemoteModuleHost implements AuthMarker {
    private Map<String, BaseModule> mRemoteModuleBootstrapMap;

    protected abstract void registerRemoteModule(Map map);

    public synchronized Object getRemoteModuleBootstrap(String str) {
        if (this.mRemoteModuleBootstrapMap == null) {
            HashMap hashMap = new HashMap();
            this.mRemoteModuleBootstrapMap = hashMap;
            registerRemoteModule(hashMap);
        }
        return this.mRemoteModuleBootstrapMap.get(str);
    }
}
