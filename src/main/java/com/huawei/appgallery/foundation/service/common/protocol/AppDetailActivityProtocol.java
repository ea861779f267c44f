/*
 * UI protocol for opening the app detail page. The nested Request carries the page arguments, such
 * as uri, trace id, package name and display flags, and the protocol holds one Request set through
 * setRequest. Only uri, traceId and pkgName have setters here; every other field keeps its initial
 * value, with hasTitle starting true and isFromUpdate and isThird starting false.
 */
package com.huawei.appgallery.foundation.service.common.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;

/**
 * app详情页面协议
 *
 */
public class AppDetailActivityProtocol implements UiProtocol {

    /**
     * 携带的数据参数
     */
    private Request request;

    /**
     * 详情页面请求对象
     */
    public static class Request implements UiProtocol.ArgsParam {

        /**
         * uri
         */
        private String uri;

        private String stayTimeKey;

        /**
         * 是否有标题
         */
        private boolean hasTitle = true;

        /**
         * traceId
         */
        private String traceId;

        /**
         * 预留Package
         */
        private String reservePackage;

        /**
         * 子Tab序号
         */
        private int currentFragmentItem;

        private String extraParam;

        private String channelNo;

        /**
         * 是否从升级入口进入
         */
        private boolean isFromUpdate = false;
        private int detailStyle;
        private String directory;

        /**
         * 是否由第三方打开
         */
        private boolean isThird = false;

        private String name;
        private String icon;
        private String gifIcon;

        private String referrerParam;

        private String eventKey;
        private int pinned;
        private String pkgName;
        private String initParam;
        private String accessId;
        private String nodatatext;
        private String eventValue;
        private String title;

        private String resumeUUID;
        private String downloadParams;

        // 下载唯一标识
        private String downloadTypeUUID;

        /**
         * 判断是否从预约通知进入
         */
        private boolean isFromReserveNotify;

        /**
         * Leaves every field at its initial value, so uri, traceId and pkgName stay null until
         * their setters are called.
         */
        public Request() {

        }

        /**
         * Convenience constructor that routes the uri and trace id through their setters; all
         * other fields keep their initial values.
         */
        public Request(String uri, String traceId) {
            setUri(uri);
            setTraceId(traceId);
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

    }

    /**
     * Replaces any previously held request with the given one, null included.
     */
    public void setRequest(Request request) {
        this.request = request;
    }
}
