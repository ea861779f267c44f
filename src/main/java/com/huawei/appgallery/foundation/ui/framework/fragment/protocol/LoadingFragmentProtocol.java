/*
 * UI protocol whose only argument object holds a layout resource id, which starts at zero.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;

public class LoadingFragmentProtocol implements UiProtocol {

    private Request request;

    public static class Request implements ArgsParam {

        private int layoutResId = 0;
    }
}
