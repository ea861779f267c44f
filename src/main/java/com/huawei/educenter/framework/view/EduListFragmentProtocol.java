/*
 * Arguments for EduListFragment. Request holds the page uri, and loadData passes showProgress and
 * isHomePage on to LoadDataUtils.preloadLayout. fromMain can only be set, and every flag starts
 * false.
 */
package com.huawei.educenter.framework.view;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;

public class EduListFragmentProtocol implements UiProtocol {
    private Request request;
    /**
     * When false, preloadLayout receives false for showing the loading progress image.
     */
    private boolean showProgress;
    private boolean isHomePage;
    private boolean fromMain;

    public static class Request implements UiProtocol.ArgsParam {
        /**
         * May stay null; EduListFragment then treats the uri as "".
         */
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

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isHomePage() {
        return isHomePage;
    }

    public void setHomePage(boolean homePage) {
        isHomePage = homePage;
    }

    /**
     * Set when the main activity opens the list.
     */
    public void setFromMain(boolean fromMain) {
        this.fromMain = fromMain;
    }
}
