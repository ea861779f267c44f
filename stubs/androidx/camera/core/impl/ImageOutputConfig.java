// Stand-in for CameraX's ImageOutputConfig (androidx.camera.core.impl), which no registry serves:
// the options of a use case that puts out images.
package androidx.camera.core.impl;

import android.util.Pair;
import android.util.Size;

import java.util.List;

/**
 * CameraX's ImageOutputConfig also gives getters such as getTargetRotation over these options;
 * this stub has only the keys.
 */
public interface ImageOutputConfig extends ReadableConfig {
    Option<Integer> OPTION_TARGET_ASPECT_RATIO =
            Option.create("camerax.core.imageOutput.targetAspectRatio", Integer.class);

    Option<Integer> OPTION_TARGET_ROTATION = Option.create("camerax.core.imageOutput.targetRotation", int.class);

    Option<Integer> OPTION_APP_TARGET_ROTATION =
            Option.create("camerax.core.imageOutput.appTargetRotation", int.class);

    Option<Size> OPTION_TARGET_RESOLUTION = Option.create("camerax.core.imageOutput.targetResolution", Size.class);

    Option<Size> OPTION_DEFAULT_RESOLUTION = Option.create("camerax.core.imageOutput.defaultResolution", Size.class);

    Option<Size> OPTION_MAX_RESOLUTION = Option.create("camerax.core.imageOutput.maxResolution", Size.class);

    Option<List<Pair<Integer, Size[]>>> OPTION_SUPPORTED_RESOLUTIONS =
            Option.create("camerax.core.imageOutput.supportedResolutions", List.class);
}
