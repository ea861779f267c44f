/*
 * Contract for a camera that is opened and closed, takes a listener and a configuration, builds
 * sessions from three option sets, and keeps a set of targets that can be added and removed.
 */
package com.huawei.educenter;

public interface CameraAdapter {
    void close();

    androidx.camera.core.impl.p createSession(CameraInfoProvider sessionType, CameraOption previewOption, CameraOption captureOption, CameraOption videoOption);

    void open();

    void setConfig(androidx.camera.core.impl.e configListener);

    void setListener(CameraListener cameraListener);

    int addTarget(Target2 target);

    int removeTarget(Target2 target);

    interface Target2 {
    }
}
