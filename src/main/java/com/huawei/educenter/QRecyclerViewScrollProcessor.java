/*
 * Ties a quick-card action to a list's scroll touch-up: applyEvent installs a callback that runs
 * the action through ActionsHelper, and cleanEvent removes it by setting null.
 */
package com.huawei.educenter;

import com.huawei.quickcard.action.ActionsHelper;
import com.huawei.quickcard.framework.processor.EventProcessor;
import com.huawei.quickcard.views.list.QRecyclerView;

public class QRecyclerViewScrollProcessor implements EventProcessor<QRecyclerView> {
    private static void runScrollAction(QRecyclerView qRecyclerView, String action) {
        ActionsHelper.doAction(qRecyclerView, action, null);
    }

    @Override
    public void applyEvent(QRecyclerView qRecyclerView, String eventName, String action) {
        // The callback captures the action string given here.
        qRecyclerView.setOnScrollTouchUpEvent(() -> runScrollAction(qRecyclerView, action));
    }

    @Override
    public void cleanEvent(QRecyclerView qRecyclerView, String eventName) {
        qRecyclerView.setOnScrollTouchUpEvent(null);
    }
}
