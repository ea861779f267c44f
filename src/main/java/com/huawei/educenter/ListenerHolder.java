/*
 * Collects listeners into a multicaster that is created on the first addListener call and stays
 * null until then.
 */
package com.huawei.educenter;

public final class ListenerHolder {
    private ListenerMulticaster multicaster;

    public void addListener(Listener listener) {
        if (this.multicaster == null) {
            this.multicaster = new ListenerMulticaster();
        }
        this.multicaster.add(listener);
    }
}
