/*
 * A layout card that shows nothing and only relays hot-word data. createView returns a 1x1
 * transparent view. On each bind, the card removes entries with empty names from the card data's
 * list, then publishes the list on the "search" topic of an event bus obtained from a remote
 * service connection. When the card data is null or no named entries remain, it publishes null
 * instead.
 */
package com.huawei.educenter.service.audio.search;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.CollectionUtils;
import com.huawei.educenter.EventBus;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.service.audio.bean.HotWords;
import com.huawei.educenter.service.audio.bean.HotWordsCardData;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLDataGroup;

import java.util.Iterator;
import java.util.List;

public class HotWordsCard extends BaseCard<HotWordsCardData> {

    private static final String TAG = "HotWordsCard";

    /**
     * 去除空白的关键字
     */
    private boolean removeBlankWords(List<HotWords> emptyFileName) {
        // Returns true for a null or empty list. Otherwise it removes blank names from the
        // caller's list in place and reports whether any remain. For example, names "a" and ""
        // leave ["a"] and return false. Removing through the iterator avoids a
        // ConcurrentModificationException during the loop.
        if (CollectionUtils.isListEmpty(emptyFileName)) {
            return true;
        }
        Iterator<HotWords> iterator = emptyFileName.iterator();
        while (iterator.hasNext()) {
            HotWords hotWordName = iterator.next();
            String name = hotWordName.name;
            if (TextUtils.isEmpty(name)) {
                iterator.remove();
            }
        }
        boolean isEmpty = CollectionUtils.isListEmpty(emptyFileName);
        AppLog.info(TAG, "isEmpty = " + isEmpty);
        return isEmpty;
    }

    @Override
    protected View createView(FLContext layoutContext, ViewGroup parent) {
        AppLog.info(TAG, "build");
        View view = new View(layoutContext.getContext());
        // A 1x1 size keeps the card from taking visible space in the layout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1, 1);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    @Override
    protected void bindData(FLContext layoutContext, FLDataGroup layoutData, HotWordsCardData cardData) {
        AppLog.info(TAG, "cardData = " + cardData);
        // The bus is looked up again on every bind rather than cached.
        EventBus eventBus =
                RemoteServiceClient.getConnection().lookup("jmessage").create(EventBus.class, "mq");
        List<HotWords> list = null;
        // The && short-circuits, so removeBlankWords runs only on non-null data, and it trims
        // cardData.list itself before that list is published.
        if (cardData != null && !removeBlankWords(cardData.list)) {
            list = cardData.list;
        }
        // Publishing happens even when the list is null, so subscribers receive an explicit null
        // rather than nothing.
        eventBus.publish("search", list);
    }

    @Override
    protected void unbind(FLContext layoutContext) {
        AppLog.info(TAG, "unbind");
        super.unbind(layoutContext);
    }
}
