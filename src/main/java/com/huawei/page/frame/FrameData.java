/*
 * Card data for a frame: the page id to load, from key pageId, and a LoaderState created on first
 * request and reused after that.
 */
package com.huawei.page.frame;

import com.huawei.educenter.FieldAlias;
import com.huawei.educenter.LoaderState;
import com.huawei.flexiblelayout.data.FLCardData;

public class FrameData extends FLCardData {

    @FieldAlias("pageId")
    private String pageId;

    private LoaderState loader;

    public FrameData(String type) {
        super(type);
    }

    String getPageId() {
        return pageId;
    }

    LoaderState getLoader() {
        if (loader == null) {
            loader = new LoaderState();
        }
        return loader;
    }

    @Override
    public String getReuseIdentifier() {
        // Follows hashCode(); FrameCard uses it as its page cache key.
        return String.valueOf(hashCode());
    }
}
