/*
 * Full-screen audio dialog subclass that supplies only a layout id, 0.
 */
package com.huawei.educenter.service.audio;

public class AudioAlertDialog extends AudioBaseFullDialog {
    @Override
    public int getLayoutId() {
        return 0;
    }
}
