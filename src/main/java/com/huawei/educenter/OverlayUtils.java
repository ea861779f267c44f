/*
 * Copies ConfigOverlay values into layout JSON maps.
 */
package com.huawei.educenter;

/** Makes layout data of overlays. */
public final class OverlayUtils {
    private OverlayUtils() {
    }

    /** The overlay's values as a JSON map of the layout. */
    public static MutableJsonMap wrap(ConfigOverlay overlay) {
        // A new map is built on each call and filled key by key from keys() and get().
        MutableJsonMap map = JsonMaps.newMap();
        for (String key : overlay.keys()) {
            map.put(key, overlay.get(key));
        }
        return map;
    }
}
