/*
 * Shows a tab button as a plain TextView holding the data's name; createView must run before
 * bindData, because bindData writes into the TextView that createView stores.
 */
package com.huawei.page.tabitem.tabbutton;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.educenter.BaseCard;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLDataGroup;

/**
 * 分页标签控件
 *
 */
public class TabButton extends BaseCard<TabButtonData> {
    private TextView textView;

    /**
     * Nothing to release: the card holds only the TextView it created.
     */
    @Override
    protected void release(FLContext context) {
    }

    @Override
    protected void bindData(FLContext context, FLDataGroup nodeData,
                                   TabButtonData cardData) {
        textView.setText(cardData.getName());
    }

    @Override
    public View createView(FLContext context, ViewGroup parent) {
        textView = new TextView(context.getContext());
        return textView;
    }
}
