package com.huawei.appgallery.foundation.ui.framework.uikit;

/**
 * UI协议。
 * <p>
 * 用于UI层界面之间的数据共享。一般用于Activity传递到Fragment，打开Fragment时将此ui协议作为其入参进行传递
 *
 */
public interface UiProtocol {
    //argument parameter
    public interface ArgsParam {
    }

    //extras parameter
    public interface ExtrasParam {
    }
}
