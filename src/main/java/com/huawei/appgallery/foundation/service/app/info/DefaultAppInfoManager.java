/*
 * Empty implementation of the CallbackMarker interface, declaring no members and adding no
 * behavior.
 */
package com.huawei.appgallery.foundation.service.app.info;

import com.huawei.educenter.CallbackMarker;

public class DefaultAppInfoManager implements CallbackMarker {
}
