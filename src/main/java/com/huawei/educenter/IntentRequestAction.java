/*
 * An Executable step that sends a SendUserIntentRequest built from the continue flag and hands the
 * reply to a callback that carries both flags.
 */
package com.huawei.educenter;

import com.huawei.educenter.service.aienglish.net.request.SendUserIntentRequest;

/**
 * Sends the user's last sentence (or the continue flag) and gets the robot's next turn.
 */
public class IntentRequestAction implements Executable {
    private final boolean retry;
    private final boolean isContinue;

    public IntentRequestAction(boolean retry, boolean isContinue) {
        this.retry = retry;
        this.isContinue = isContinue;
    }

    @Override
    public void execute() {
        // The retry flag goes only to the callback, never into the request.
        RequestSender.send(new SendUserIntentRequest(isContinue), new SendUserIntentResultCallBack(retry, isContinue));
    }
}
