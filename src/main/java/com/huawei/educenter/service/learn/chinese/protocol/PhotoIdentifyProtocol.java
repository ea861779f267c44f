/*
 * Empty marker type that implements UiProtocol and carries no fields.
 */
package com.huawei.educenter.service.learn.chinese.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;

public class PhotoIdentifyProtocol implements UiProtocol {
}
