/*
 * An abstract pair of threads for camera work: an executor that runs the work and a handler that
 * schedules it.
 */
package com.huawei.educenter;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * The threads a camera runs on: the executor for camera work and the handler that schedules it.
 */
abstract class CameraThreadConfigBase {
    public abstract Executor getCameraExecutor();

    public abstract Handler getSchedulerHandler();
}
