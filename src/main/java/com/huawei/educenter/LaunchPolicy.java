/*
 * Each hook receives the checker to answer through; onPrepare and onRestore also get the saved
 * state, and doCheck learns whether it runs before the build task.
 */
package com.huawei.educenter;

import android.os.Bundle;

/**
 * Decides whether a launch may go on; it answers through the EarlyLaunchChecker it is given.
 */
public abstract class LaunchPolicy {
    public abstract void onPrepare(EarlyLaunchChecker checker, Bundle savedInstanceState);

    public abstract void doCheck(EarlyLaunchChecker checker, boolean beforeBuildTask);

    public abstract void onRestore(EarlyLaunchChecker checker, Bundle savedInstanceState);

    public abstract void onDestroy(EarlyLaunchChecker checker);
}
