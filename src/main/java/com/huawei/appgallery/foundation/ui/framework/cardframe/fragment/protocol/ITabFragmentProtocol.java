/*
 * Marker interface that places tab fragment protocols under UiProtocol without adding members.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;

public interface ITabFragmentProtocol extends UiProtocol {
}
