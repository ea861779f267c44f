/*
 * Handles the server reply to an intent-resource request and reports one dialogue event per reply.
 * A non-zero response or return code, or empty leading words, counts as failure. Failure is
 * reported as RETRY_FAILED when the callback was built for a retry and as OBTAIN_DATA_FAILED
 * otherwise. On success the leading words become both the question and the feedback in the shared
 * AiDialogueState, the ending words become the farewell, and OBTAIN_DATA_SUCCESS is reported.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.service.aienglish.net.response.GetIntentResourceResponse;

public class GetIntentResourceCallback implements IServerCallBack {

    /**
     * Chooses which failure event is reported; success is reported the same way in both cases.
     */
    private final boolean retry;

    public GetIntentResourceCallback(boolean retry) {
        this.retry = retry;
    }

    private void reportFailure() {
        if (retry) {
            DialogueEventReporter.getInstance().report(DialogueEvent.RETRY_FAILED);
        } else {
            DialogueEventReporter.getInstance().report(DialogueEvent.OBTAIN_DATA_FAILED);
        }
    }

    private void reportSuccess(){
        DialogueEventReporter.getInstance().report(DialogueEvent.OBTAIN_DATA_SUCCESS);
    }

    @Override
    public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
        int responseCode = responseBean.getResponseCode();
        int rtnCode = responseBean.getRtnCode();
        if (responseCode != 0 || rtnCode != 0) {
            reportFailure();
        } else {
            AppLogger.verbose("GetIntentResourceResultCallBack", "responseCode==" + responseCode
                    + ";rtnCode==" + rtnCode);
            // Both codes are 0 here, and the reply is cast to GetIntentResourceResponse without a
            // type check.
            GetIntentResourceResponse getIntentResourceResponse = (GetIntentResourceResponse) responseBean;
            String leadingWords = getIntentResourceResponse.getLeadingWords();
            String endingWords = getIntentResourceResponse.getEndingWords();
            if(! StringUtils.isEmpty(leadingWords)){
                AiDialogueState.getInstance().setQuestion(leadingWords);
                AiDialogueState.getInstance().setFeedback(leadingWords);
                // The farewell is stored even when the ending words are empty.
                AiDialogueState.getInstance().setFarewell(endingWords);
                reportSuccess();
            }else{
                reportFailure();
            }
        }
    }

    @Override
    public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

    }
}
