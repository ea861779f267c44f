package com.huawei.educenter;

import android.media.MediaCodec;

import androidx.camera.core.e0;
import androidx.camera.core.impl.DeferrableSurface;

import java.util.Collections;
import java.util.List;

/**
 * Sorts {@link DeferrableSurface}s into a fixed processing order when the device needs it.
 */
public class SurfaceSorter {
    /**
     * Read once per instance. Without the quirk, sortSurfaces leaves the list untouched.
     */
    private final boolean sortingEnabled =
            QuirkRegistry.get(SurfaceOrderQuirk.class) != null;

    /**
     * MediaCodec and v0 surfaces rank 2, e0 ranks 0, and everything else ranks 1.
     */
    private int getSurfaceRank(DeferrableSurface surface) {
        if (surface.e() == MediaCodec.class
                || surface.e() == androidx.camera.core.v0.class) {
            // MediaCodec related surfaces are processed last
            return 2;
        } else if (surface.e() == e0.class) {
            return 0;
        } else {
            return 1;
        }
    }

    // The lesser value means a higher rank.
    private int compareSurfaces(DeferrableSurface deferrableSurface,
                                DeferrableSurface otherDeferrableSurface) {
        // Ranks are 0..2, so the subtraction cannot overflow.
        return getSurfaceRank(deferrableSurface) - getSurfaceRank(otherDeferrableSurface);
    }

    /**
     * Sorts a list of {@link DeferrableSurface} by rank.
     */
    public void sortSurfaces(List<DeferrableSurface> deferrableSurfaces) {
        if (!sortingEnabled) {
            return;
        }

        // Collections.sort is stable, so equal ranks keep their order. The list is sorted in place
        // and must be modifiable.
        Collections.sort(
                deferrableSurfaces,
                this::compareSurfaces);
    }
}
