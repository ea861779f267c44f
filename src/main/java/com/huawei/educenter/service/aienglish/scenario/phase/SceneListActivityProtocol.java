/*
 * Carries the arguments for a scene list screen: the caller fills a Request with a category id, an
 * entrance id and a title, stores it in this holder, and the receiving activity reads it back
 * through getRequest.
 */
package com.huawei.educenter.service.aienglish.scenario.phase;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;

public class SceneListActivityProtocol implements UiProtocol {
    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * Every field is a String; StudySceneListActivity parses entranceId as a long and finishes if
     * it is not a valid number.
     */
    public static class Request implements UiProtocol.ArgsParam {
        private String categoryId;
        private String detailId;
        private String entranceId;
        private String titleName;

        public String getCategoryId() {
            return categoryId;
        }

        public String getEntranceId() {
            return entranceId;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public void setEntranceId(String entranceId) {
            this.entranceId = entranceId;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }
    }
}
