/*
 * Each call returns a new builder, so fields put for one request never leak into another event.
 */
package com.huawei.educenter;

/** Events of flow-list page requests. */
public final class FlowListReporter {
    private FlowListReporter() {
    }

    public static FlowListEvent.Builder requestEvent() {
        return new FlowListEvent.Builder("flowlist_request");
    }

    public static FlowListEvent.Builder responseEvent() {
        return new FlowListEvent.Builder("flowlist_response");
    }
}
