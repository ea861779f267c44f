package com.huawei.educenter;

/**
 * Page holder.
 */
public interface PageHolder {
    /**
     * Gets page.
     *
     * @return the page
     */
    LoadMoreProvider getPage();

    /**
     * Sets page.
     *
     * @param page the page
     */
    void setPage(LoadMoreProvider page);
}
