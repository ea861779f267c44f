/*
 * Binds a scroll-end event on a QRecyclerView to a quick-card action. applyEvent installs a
 * callback that runs the action string through ActionsHelper when the list reports that scrolling
 * has ended, and cleanEvent clears the callback by setting it to null. The event name argument is
 * ignored by both.
 */
package com.huawei.educenter;

import com.huawei.quickcard.action.ActionsHelper;
import com.huawei.quickcard.framework.processor.EventProcessor;
import com.huawei.quickcard.views.list.QRecyclerView;

public class RecyclerScrollEndProcessor implements EventProcessor<QRecyclerView> {

    private static void runAction(QRecyclerView qRecyclerView, String action) {
        ActionsHelper.doAction(qRecyclerView, action, null);
    }

    @Override
    public void cleanEvent(QRecyclerView qRecyclerView, String str) {
        qRecyclerView.setOnScrollEndEvent(null);
    }

    @Override
    public void applyEvent(QRecyclerView qRecyclerView, String str, String str2) {
        // The lambda captures str2, so every later scroll end runs the action given here until the
        // next apply or clean replaces it.
        qRecyclerView.setOnScrollEndEvent(() -> RecyclerScrollEndProcessor.runAction(qRecyclerView, str2));
    }
}
