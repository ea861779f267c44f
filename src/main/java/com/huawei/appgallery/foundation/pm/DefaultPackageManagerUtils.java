/*
 * Empty implementation of the CallbackMarker interface, declaring no members and adding no
 * behavior.
 */
package com.huawei.appgallery.foundation.pm;

import com.huawei.educenter.CallbackMarker;

public class DefaultPackageManagerUtils implements CallbackMarker {
}
