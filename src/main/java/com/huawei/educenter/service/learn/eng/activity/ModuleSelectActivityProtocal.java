package com.huawei.educenter.service.learn.eng.activity;

import com.huawei.appgallery.foundation.ui.framework.uikit.b;

/**
 * Launch protocol that carries a Request. Only detailId can be set through this class.
 */
public class ModuleSelectActivityProtocal implements b {
    private Request request;

    public void setRequest(Request request) {
        this.request = request;
    }

    public static class Request implements b.a {
        private String categoryId;

        private String detailId;

        private String entranceId;

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }
    }
}
