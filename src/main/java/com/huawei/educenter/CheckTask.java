/*
 * A named step of a TaskQueue that runs with a listener and tells that listener when it ends.
 */
package com.huawei.educenter;

/**
 * One step of a TaskQueue; it reports its end to the listener it is run with.
 */
public interface CheckTask {
    void run(LoadStateListener listener);

    String getName();
}
