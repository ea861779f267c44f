/*
 * Carries the arguments for opening a course page. These are a Request holding the page uri and
 * the isFromIdentity flag, which starts false and changes only through setFromIdentity.
 */
package com.huawei.educenter.framework.view;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;

public class CourseActivityProtocol implements UiProtocol {
    private Request request;
    /**
     * 是否从Identity跳转
     */
    private boolean isFromIdentity = false;

    /**
     * Implements UiProtocol.ArgsParam so the uri travels as the page argument; it stays null until
     * setUri is called.
     */
    public static class Request implements UiProtocol.ArgsParam {
        private String uri;

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setFromIdentity(boolean fromIdentity) {
        this.isFromIdentity = fromIdentity;
    }

    public boolean isFromIdentity() {
        return isFromIdentity;
    }
}
