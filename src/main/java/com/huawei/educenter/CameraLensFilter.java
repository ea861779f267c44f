/*
 * Checks whether Build.BRAND equals a fixed brand name, ignoring case, and the given camera
 * reports LENS_FACING as front; the brand test runs first and short-circuits.
 */
package com.huawei.educenter;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;

public class CameraLensFilter implements Marker32 {
	static  boolean isSamsungFrontCamera(CharacteristicsProvider cameraCharacteristics) {
		return Build.BRAND.equalsIgnoreCase("SAMSUNG") && cameraCharacteristics
				.get(CameraCharacteristics.LENS_FACING)
				.intValue() == CameraMetadata.LENS_FACING_FRONT;
	}
}
