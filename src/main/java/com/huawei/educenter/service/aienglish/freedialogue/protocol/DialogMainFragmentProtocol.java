/*
 * Carries one boolean, isFromGuid, as the contract type of both dialogue fragments; it stays false
 * until setFromGuid(true) is called.
 */
package com.huawei.educenter.service.aienglish.freedialogue.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;

public class DialogMainFragmentProtocol implements UiProtocol {

    private boolean isFromGuid;

    public boolean getFromGuid() {
        return isFromGuid;
    }

    public void setFromGuid(boolean fromGuid) {
        isFromGuid = fromGuid;
    }
}
