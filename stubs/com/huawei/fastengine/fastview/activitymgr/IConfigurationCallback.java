// Stand-in for the fast-app engine's IConfigurationCallback
// (com.huawei.fastengine.fastview.activitymgr), which no registry serves.
package com.huawei.fastengine.fastview.activitymgr;

import android.content.res.Configuration;

public interface IConfigurationCallback {
    void onActivityConfigurationChanged(Configuration newConfig);
}
