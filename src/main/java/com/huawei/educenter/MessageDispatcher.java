/*
 * Callbacks for the stages of handling a Message: queued, started, finished and failed.
 */
package com.huawei.educenter;

import android.os.Message;

public interface MessageDispatcher {

    void onMessageQueued(Message message);

    void onMessageStarted(Message message);

    void onMessageFinished(Message message);

    void onMessageFailed(Message message);
}
