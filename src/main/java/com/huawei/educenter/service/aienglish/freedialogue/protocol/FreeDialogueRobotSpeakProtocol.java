/*
 * Wraps one Request whose flags, isRetry and isOpeningIntroductionRequest, tell the robot-speak
 * side how it was opened; both default to false. Both dialogue fragments set retry to false and
 * pass the protocol in an ActivityRequest to FragmentFactory, and only the topic screen sets the
 * opening-introduction flag explicitly.
 */
package com.huawei.educenter.service.aienglish.freedialogue.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;

public class FreeDialogueRobotSpeakProtocol implements UiProtocol {

    /**
     * Null until setRequest is called, so getRequest can return null.
     */
    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * Both flags are plain booleans, so a Request created without any setter calls reads false for
     * each.
     */
    public static class Request implements UiProtocol.ArgsParam {

        private boolean isRetry;

        private boolean isOpeningIntroductionRequest;

        public boolean getOpeningIntroductionRequest() {
            return isOpeningIntroductionRequest;
        }

        public boolean getRetry() {
            return isRetry;
        }

        public void setOpeningIntroductionRequest(boolean openingIntroductionRequest) {
            isOpeningIntroductionRequest = openingIntroductionRequest;
        }

        public void setRetry(boolean retry) {
            isRetry = retry;
        }
    }
}
