/*
 * Builds the TaskChain of compatibility tasks for one camera from its characteristics. Each of the
 * twelve checks inspects the characteristics and appends one task when it applies. The chain
 * therefore holds only the needed tasks, in the fixed order of these checks, and is built from an
 * empty list if none apply. The preview-size and camcorder-resolution tasks receive the
 * characteristics themselves; the others are built without arguments.
 */
package com.huawei.educenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Create a task chain with specific compat or quirks.
 */
public class StartupTaskChainFactory {

    public static TaskChain createTaskChain(String cameraId,
                                             CharacteristicsProvider cameraCharacteristics) {
        // The list order is the order in which the tasks are handed to TaskChain, so moving a
        // check changes their sequence.
        List<Marker32> cameraTasks = new ArrayList<>();
        if (PreviewSizeQuirk.isRequired(cameraCharacteristics)) {
            cameraTasks.add(new PreviewSizeQuirk(cameraCharacteristics));
        }
        if (Camera2Compat.isLegacyHardwareLevel(cameraCharacteristics)) {
            cameraTasks.add(new Camera2Compat());
        }
        if (DeviceQuirks.isBlocked(cameraCharacteristics)) {
            cameraTasks.add(new DeviceQuirks());
        }
        if (CamcorderResolutionQuirk.isLegacyHardware(cameraCharacteristics)) {
            cameraTasks.add(new CamcorderResolutionQuirk(cameraCharacteristics));
        }
        if (FlashQuirk.isRequired(cameraCharacteristics)) {
            cameraTasks.add(new FlashQuirk());
        }
        if (CaptureQuirk.isRequired(cameraCharacteristics)) {
            cameraTasks.add(new CaptureQuirk());
        }
        if (SurfaceQuirk.isRequired(cameraCharacteristics)) {
            cameraTasks.add(new SurfaceQuirk());
        }
        if (ExposureQuirk.isRequired(cameraCharacteristics)) {
            cameraTasks.add(new ExposureQuirk());
        }
        if (CameraLensFilter.isSamsungFrontCamera(cameraCharacteristics)) {
            cameraTasks.add(new CameraLensFilter());
        }
        if (AspectRatioQuirk.isRequired(cameraCharacteristics)) {
            cameraTasks.add(new AspectRatioQuirk());
        }
        if (CameraHardwareLevel.isLegacyHardware(cameraCharacteristics)) {
            cameraTasks.add(new CameraHardwareLevel());
        }
        if (CropQuirk.isRequired(cameraCharacteristics)) {
            cameraTasks.add(new CropQuirk());
        }

        return new TaskChain(cameraTasks);
    }
}
