/*
 * Empty implementation of the CallbackMarker interface, declaring no members and adding no
 * behavior.
 */
package com.huawei.appgallery.foundation.service.thirdappdl;

import com.huawei.educenter.CallbackMarker;

public class ThirdAppDlManagerDefaultIml implements CallbackMarker {
}
