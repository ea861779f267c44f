/*
 * Handles the server response for a free-dialogue user intent. It first checks that the response
 * succeeded, carries a session payload and has exactly one command. It then dispatches on the
 * command type, "end" or "displayText". Parsed results go into the AiDialogueState singleton
 * (reply, keywords, topics, greeting), and the outcome is reported as one DialogueEvent through
 * DialogueEventReporter. Any check or JSON parse that fails reports a failure event, chosen from
 * the two constructor flags.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.service.aienglish.freedialogue.controller.command.DisplayTextCommand;
import com.huawei.educenter.service.aienglish.freedialogue.controller.command.DisplayTextCommandRemark;
import com.huawei.educenter.service.aienglish.freedialogue.controller.command.EndCommand;
import com.huawei.educenter.service.aienglish.freedialogue.controller.command.EndCommandRemark;
import com.huawei.educenter.service.aienglish.net.response.SendUserIntentResponse;

import java.util.ArrayList;
import java.util.List;

public class SendUserIntentResultCallBack implements IServerCallBack {

    private static final String END_COMMAND = "end";

    private static final String DISPLAY_TEXT_COMMAND = "displayText";

    private static final String TAG = "SendUserIntentResultCallBack";

    /**
     * In notifyFailure, retryFlag outranks continueFlag. When both are false, the plain
     * OBTAIN_DATA_FAILED event is reported.
     */
    private final boolean retryFlag;

    private final boolean continueFlag;

    public SendUserIntentResultCallBack(boolean retryFlag, boolean continueFlag){
        this.retryFlag = retryFlag;
        this.continueFlag = continueFlag;
    }

    @Override
    public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
        // Both codes must be zero before the response is cast to SendUserIntentResponse. A nonzero
        // code, or a command type other than "end" or "displayText", falls through to the final
        // notifyFailure.
        if(responseBean.getResponseCode() == 0 && responseBean.getRtnCode() == 0){
            SendUserIntentResponse response = (SendUserIntentResponse)responseBean;
            if(response.getSessionUpdate() == null || StringUtils.isEmpty(response.getSessionUpdate().getPayload())) {
                notifyFailure();
                return;
            }

            List<SendUserIntentResponse.DialogCommand> commands = response.getCommands();
            // Zero commands and two or more commands both count as failure; only a single command
            // is accepted.
            if (commands == null || commands.size() != 1) {
                notifyFailure();
                return;
            }

            String command = commands.get(0).getType();
            if (StringUtils.isEmpty(command)) {
                notifyFailure();
                return;
            }
            String payload = response.getSessionUpdate().getPayload();
            SendUserIntentResponse.Reply reply = response.getReply();
            if (command.equals(END_COMMAND)) {
                AppLog.info2(TAG, "end dialog response back payload : " + payload);
                // The session payload is saved as the greeting before the end command is parsed.
                // It therefore stays saved even when handleEndCommand then reports failure.
                AiDialogueState.getInstance().setGreeting(payload);
                handleEndCommand(commands.get(0).getCommand(), reply);
                return;
            } else if (command.equals(DISPLAY_TEXT_COMMAND)) {
                // Stays empty when there is no reply, so handleDisplayText can still succeed from
                // the command's own text.
                String displayText = "";
                if (reply != null) {
                    displayText = reply.getText();
                }
                handleDisplayText(commands.get(0).getCommand(), payload, displayText);
                return;
            }
        }
        notifyFailure();
    }

    /**
     * payload is the command's own JSON; sessionPayload is the session update payload, saved as
     * the greeting on success.
     */
    private void handleDisplayText(String payload, String sessionPayload, String replyText) {
        if (StringUtils.isEmpty(payload)) {
            notifyFailure();
            return;
        }
        DisplayTextCommand displayTextCommand = JsonBeanParser.parseJsonBean(payload, DisplayTextCommand.class);
        if (displayTextCommand == null) {
            notifyFailure();
            return;
        }
        // Text from the command wins, and the reply text is the fallback. If both are empty,
        // failure is reported before any dialogue state changes.
        String displayText = !StringUtils.isEmpty(displayTextCommand.getText()) ? displayTextCommand.getText() : replyText;
        if (StringUtils.isEmpty(displayText)) {
            notifyFailure();
            return;
        }
        AiDialogueState.getInstance().setReply(displayText);

        // Keywords are first reset to an empty list, so keywords from an earlier turn do not
        // survive a turn without example responses. Topics change only when the remark parses;
        // otherwise the earlier topics remain.
        DisplayTextCommandRemark remark = JsonBeanParser.parseJsonBean(displayTextCommand.getRemark(), DisplayTextCommandRemark.class);
        AiDialogueState.getInstance().setKeywords(new ArrayList<>());
        if (remark != null && !CollectionUtils.isListEmpty(remark.getNextExampleResponses())) {
            AiDialogueState.getInstance().setKeywords(remark.getNextExampleResponses());
        }
        if (remark != null) {
            AiDialogueState.getInstance().setTopics(remark.getTopicList());
        }
        // save session payload
        AiDialogueState.getInstance().setGreeting(sessionPayload);
        // The success event is reported only after the reply, keywords, topics and greeting are
        // all stored.
        notifyDataObtained();
    }

    private void handleEndCommand(String payload, SendUserIntentResponse.Reply reply) {
        if (StringUtils.isEmpty(payload)) {
            notifyFailure();
            return;
        }
        EndCommand endCommand = JsonBeanParser.parseJsonBean(payload, EndCommand.class);
        if (endCommand == null) {
            notifyFailure();
            return;
        }
        EndCommandRemark endCommandRemark = JsonBeanParser.parseJsonBean(endCommand.getRemark(), EndCommandRemark.class);
        if (endCommandRemark == null) {
            notifyFailure();
            return;
        }
        // "endDialogue" reports a user finish, and "endDialogueFromVH" reports a robot finish
        // after storing a reply. Any other subtype reports failure.
        if (endCommandRemark.getEndSubType().equals("endDialogue")) {
            notifyUserFinish();
            return;
        } else if(endCommandRemark.getEndSubType().equals("endDialogueFromVH")) {
            // The built-in sentence is used only when there is no reply object. A reply whose text
            // is null still replaces it.
            String displayText = "I am so happy to talk to you. Do you want to have a rest or talk about another topic?";
            if (reply != null) {
                displayText = reply.getText();
            }
            AiDialogueState.getInstance().setReply(displayText);
            notifyRobotFinish();
            return;
        }
        notifyFailure();
    }

    private void notifyFailure() {
        if (retryFlag) {
            DialogueEventReporter.getInstance().report(DialogueEvent.RETRY_FAILED);
        } else if (continueFlag){
            DialogueEventReporter.getInstance().report(DialogueEvent.OBTAIN_CONTINUE_DATA_FAILED);
        } else {
            DialogueEventReporter.getInstance().report(DialogueEvent.OBTAIN_DATA_FAILED);
        }
    }

    private void notifyDataObtained() {
        DialogueEventReporter.getInstance().report(DialogueEvent.OBTAIN_DATA_SUCCESS);
    }

    private void notifyRobotFinish() {
        DialogueEventReporter.getInstance().report(DialogueEvent.ROBOT_FINISH_INTENT);
    }

    private void notifyUserFinish() {
        DialogueEventReporter.getInstance().report(DialogueEvent.USER_FINISH_INTENT);
    }

    /**
     * Intentionally empty; all handling happens in notifyResult.
     */
    @Override
    public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

    }
}
