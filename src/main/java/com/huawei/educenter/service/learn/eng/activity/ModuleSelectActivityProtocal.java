/*
 * Holds the argument bean for opening the module-select screen through the UiProtocol framework.
 * Callers set a Request whose detail id is the only field that has a setter.
 */
package com.huawei.educenter.service.learn.eng.activity;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;

public class ModuleSelectActivityProtocal implements UiProtocol {
    private Request request;

    public void setRequest(Request request) {
        this.request = request;
    }

    public static class Request implements UiProtocol.ArgsParam {
        private String categoryId;

        private String detailId;

        private String entranceId;

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }
    }
}
