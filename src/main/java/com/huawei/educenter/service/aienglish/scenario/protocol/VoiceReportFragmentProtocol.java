/*
 * Passes the response from ending a spoken test to a voice report screen: the caller stores it in
 * a Request, this holder carries that Request, and the receiving side reads it back through the
 * getters.
 */
package com.huawei.educenter.service.aienglish.scenario.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;
import com.huawei.educenter.service.aienglish.net.response.EndSpokenTestResponse;

public class VoiceReportFragmentProtocol implements UiProtocol {
    private Request mRequest;

    public Request getRequest() {
        return mRequest;
    }

    public void setRequest(Request mRequest) {
        this.mRequest = mRequest;
    }

    public static class Request implements UiProtocol.ArgsParam {
        private EndSpokenTestResponse endSpokenTestResponse;


        public EndSpokenTestResponse getEndSpokenTestResponse() {
            return endSpokenTestResponse;
        }

        public void setEndSpokenTestResponse(EndSpokenTestResponse endSpokenTestResponse) {
            this.endSpokenTestResponse = endSpokenTestResponse;
        }


    }
}
