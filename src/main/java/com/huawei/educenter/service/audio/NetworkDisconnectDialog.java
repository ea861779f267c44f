package com.huawei.educenter.service.audio;

import com.huawei.educenter.wear.R;

/**
 * 网络断开连接时候弹窗
 */
public class NetworkDisconnectDialog extends AudioBaseFullDialog {

    /**
     * Public empty constructor, needed so the framework can recreate the dialog.
     */
    public NetworkDisconnectDialog() {}

    @Override
    public int getLayoutId() {
        return R.layout.dialog_network_disconnect_tip;
    }
}
