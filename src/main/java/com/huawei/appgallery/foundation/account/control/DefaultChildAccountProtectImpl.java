/*
 * Empty implementation of the CallbackMarker interface that adds no fields or behaviour.
 */
package com.huawei.appgallery.foundation.account.control;

import com.huawei.educenter.CallbackMarker;

public class DefaultChildAccountProtectImpl implements CallbackMarker {

}
