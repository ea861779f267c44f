/*
 * An Executable step that sends a GetIntentResourceRequest and gives its reply to a callback
 * holding the retry flag; the request itself ignores the flag.
 */
package com.huawei.educenter;

import com.huawei.educenter.service.aienglish.net.request.GetIntentResourceRequest;

/**
 * Fetches the greeting and farewell of the free dialogue.
 */
public class IntentResourceRequestAction implements Executable {
    private final boolean retry;

    public IntentResourceRequestAction(boolean retry) {
        this.retry = retry;
    }

    @Override
    public void execute() {
        RequestSender.send(new GetIntentResourceRequest(), new GetIntentResourceCallback(retry));
    }
}
