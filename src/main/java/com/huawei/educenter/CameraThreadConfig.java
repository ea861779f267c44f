/*
 * Immutable pair of the camera executor and the scheduler handler. The constructor rejects null
 * for either one, and equality, hashing and toString are all based on both values.
 */
package com.huawei.educenter;

import android.os.Handler;

import java.util.concurrent.Executor;

final class CameraThreadConfig extends CameraThreadConfigBase {
  private final Executor cameraExecutor;

  private final Handler schedulerHandler;

  CameraThreadConfig(Executor cameraExecutor, Handler schedulerHandler) {
    if (cameraExecutor == null) {
      throw new NullPointerException("Null cameraExecutor");
    }
    this.cameraExecutor = cameraExecutor;
    if (schedulerHandler == null) {
      throw new NullPointerException("Null schedulerHandler");
    }
    this.schedulerHandler = schedulerHandler;
  }

  @Override
  public Executor getCameraExecutor() {
    return cameraExecutor;
  }

  @Override
  public Handler getSchedulerHandler() {
    return schedulerHandler;
  }

  @Override
  public String toString() {
    return "CameraThreadConfig{"
        + "cameraExecutor=" + cameraExecutor
        + ", schedulerHandler=" + schedulerHandler
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any CameraThreadConfigBase can compare equal, since both values are read through its
    // getters.
    if (o instanceof CameraThreadConfigBase) {
      CameraThreadConfigBase that = (CameraThreadConfigBase) o;
      return (this.cameraExecutor.equals(that.getCameraExecutor()))
           && (this.schedulerHandler.equals(that.getSchedulerHandler()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines the two hashes by multiplying and XOR-ing, so equal configurations hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= cameraExecutor.hashCode();
    h$ *= 1000003;
    h$ ^= schedulerHandler.hashCode();
    return h$;
  }
}
