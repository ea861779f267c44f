/*
 * Holds the resource id of the boolean that switches image download reporting on or off.
 */
package com.huawei.educenter;

import com.huawei.educenter.wear.R;

/**
 * Resources of the image module.
 */
final class ImageResources {
    static final int reportEnabled = R.bool.image_download_report_enabled;

    private ImageResources() {
    }
}
