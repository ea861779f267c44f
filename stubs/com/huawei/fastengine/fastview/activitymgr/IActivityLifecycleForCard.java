// Stand-in for the fast-app engine's IActivityLifecycleForCard
// (com.huawei.fastengine.fastview.activitymgr), which no registry serves.
package com.huawei.fastengine.fastview.activitymgr;

import android.app.Activity;

public interface IActivityLifecycleForCard {
    void onActivityDestroyed(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityStop(Activity activity);
}
