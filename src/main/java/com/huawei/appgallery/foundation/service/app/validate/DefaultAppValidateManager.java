/*
 * Empty implementation of the CallbackMarker interface, declaring no members and adding no
 * behavior.
 */
package com.huawei.appgallery.foundation.service.app.validate;

import com.huawei.educenter.CallbackMarker;

public class DefaultAppValidateManager implements CallbackMarker {
}
