/*
 * Shows the title of a search result and announces it. Binding sets the title, speaks the "got it"
 * prompt, stores the title and detail id in SearchReporter and reports exposure and click, then
 * publishes an empty "audiosearch" message on the "mq" bus. SearchPageCard subscribes to that
 * topic and flips its status views back when the message arrives.
 */
package com.huawei.educenter.service.audio.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLogger;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.EventBus;
import com.huawei.educenter.Module;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.SearchReporter;
import com.huawei.educenter.TtsWrapper;
import com.huawei.educenter.service.audio.bean.SearchPageCardData;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class SearchResultPageTitleCard extends BaseCard<SearchPageCardData> {
    private static final String LOG_TAG = SearchResultPageTitleCard.class.getSimpleName();

    private HwTextView titleView;

    @Override
    protected View createView(FLContext hxFlexibleContext, ViewGroup parentView) {
        View titleContainer = LayoutInflater.from(hxFlexibleContext.getContext())
            .inflate(R.layout.chinese_vocabulary_title_card_layout, null);
        titleView = titleContainer.findViewById(R.id.title);
        return titleContainer;
    }

    @Override
    protected void bindData(FLContext hxFlexibleContext, FLDataGroup cardData, SearchPageCardData searchCardData) {
        AppLogger.verbose(LOG_TAG, "cardData = " + searchCardData);
        // searchCardData is used without a null check, so binding needs a non-null item.
        titleView.setText(searchCardData.title);
        speakText(hxFlexibleContext.getContext().getString(R.string.got_it));
        // Title and detail id join the query SearchPageCard stored before opening this page; both
        // reports are sent on each bind.
        SearchReporter.getInstance().setTitle(searchCardData.title);
        SearchReporter.getInstance().setDetailId(searchCardData.detailId);
        SearchReporter.getInstance().reportExposure();
        SearchReporter.getInstance().reportClick();
        Module messageModule = RemoteServiceClient.getConnection().lookup("jmessage");
        EventBus messageClient = messageModule.create(EventBus.class, "mq");
        // A null payload is enough, because the SearchPageCard handler ignores the payload and
        // only flips its views.
        messageClient.publish("audiosearch", null);
    }

    private static void logPlayResult(String text, int code) {
        AppLogger.verbose(LOG_TAG, "play result text: " + text + ", code=" + code);
    }

    private void speakText(String text) {
        TtsWrapper.getInstance().speak(
            AppContextHolder2.getInstance().getContext(),
            text,
            status -> logPlayResult(text, status)
        );
    }
}
