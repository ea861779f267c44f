/*
 * Keeps one LoadMoreProvider behind the PageHolder interface: setPage stores it, and getPage
 * returns it, or null until set.
 */
package com.huawei.educenter;

/** Holds the load-more provider registered for one layout. */
public class NodeHolder implements PageHolder {
    private LoadMoreProvider page;

    @Override
    public LoadMoreProvider getPage() {
        return page;
    }

    @Override
    public void setPage(LoadMoreProvider page) {
        this.page = page;
    }
}
