/*
 * Arguments for EduEmptyFragment, whose Request exposes the empty tip only through a getter. The
 * fragment treats a null or empty tip as no tip.
 */
package com.huawei.educenter.framework.view;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;

public class EduEmptyFragmentProtocol implements UiProtocol {
    private Request mRequest;

    public Request getRequest() {
        return mRequest;
    }

    public static class Request implements UiProtocol.ArgsParam {
        private String mEmptyTip;

        public String getEmptyTip() {
            return mEmptyTip;
        }
    }

}
