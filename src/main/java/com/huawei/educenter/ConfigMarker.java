/*
 * Declares no members, so it only narrows Marker to a distinct type.
 */
package com.huawei.educenter;

public interface ConfigMarker extends Marker {
}
