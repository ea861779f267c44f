/*
 * Marker interface adding no members beyond those inherited from AuthMarker.
 */
package com.huawei.educenter;

public interface TargetBase extends AuthMarker {

}
