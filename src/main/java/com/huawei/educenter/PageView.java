/*
 * Holds the page's Context; getInflater gets a LayoutInflater from it on each call and keeps no
 * inflater of its own.
 */
package com.huawei.educenter;

import android.content.Context;
import android.view.LayoutInflater;

/** What a page's card views are made with: the page's context and its inflater. */
public class PageView {
    private final Context context;

    public PageView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }
}
