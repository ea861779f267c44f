/*
 * Shows one Chinese vocabulary word and reacts to taps on it. createView inflates the item and
 * finds its views. bindEvents installs one ClickDebouncer on the root and on the pronunciation
 * area, and every tap goes through handleClick to dispatchClick, which branches on the tapped
 * view's id. bindData stores a ChineseVocabularyCardData built from the bound data, which the
 * click handlers read later: the detail id to open the detail page, and the word with its pinyin
 * to play pronunciation.
 */
package com.huawei.educenter.framework.card.wordbook;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.service.common.protocol.AppDetailActivityProtocol;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.ClickDebouncer;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.framework.card.wordbook.carddata.ChineseVocabularyCardData;
import com.huawei.educenter.framework.quickcard.action.AudioPlayFormatAction;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class ChineseVocabularyBookCard extends BaseCard<ChineseVocabularyCardData> {

    private static final String TAG = "ChineseVocabularyBookCard";

    private View rootView;

    private HwTextView wordView;

    private View clickLayout;

    /**
     * Built from the bound data in bindData and null until then, which both click branches check
     * for.
     */
    private ChineseVocabularyCardData cardData;


    private void initViews(View view) {
        wordView = view.findViewById(R.id.word);
        clickLayout = view.findViewById(R.id.click_layout);
    }

    private void jumpDetailActivity(Context context) {
        // Without a context, data or detail id there is nothing to open, so the tap is only
        // logged.
        if (context == null || cardData == null || TextUtils.isEmpty(cardData.getDetailId())) {
            AppLog.verbose(TAG, "jumpDetailActivity: cardData == null, return");
            return;
        }
        AppDetailActivityProtocol appDetailActivityProtocol = new AppDetailActivityProtocol();
        AppDetailActivityProtocol.Request request = new AppDetailActivityProtocol.Request();
        // The detail id travels as the request URI with the app's own package name attached, and
        // the request is routed through FragmentFactory by the "vocabulary.detail.activity" key.
        request.setUri(cardData.getDetailId());
        request.setPkgName(context.getPackageName());
        appDetailActivityProtocol.setRequest(request);

        ActivityRequest activityRequest = new ActivityRequest("vocabulary.detail.activity", appDetailActivityProtocol);
        FragmentFactory.getInstance().startActivity(context, activityRequest);
        AppLog.verbose(TAG, "jumpDetailActivity: startActivity");
    }

    private void handleClick(com.huawei.flexiblelayout.FLContext context, View view) {
        dispatchClick(context, view);
    }

    private void dispatchClick(com.huawei.flexiblelayout.FLContext context, View view) {
        // One listener serves several views, so the view id decides the action, and ids not listed
        // do nothing.
        switch (view.getId()) {
            case R.id.word_layout:
                jumpDetailActivity(context.getContext());
                break;
            case R.id.click_layout:
                if (cardData != null) {
                    // Pronunciation is played from the word and its pinyin together.
                    new AudioPlayFormatAction().playChinesePronouncing(cardData.getWord(), cardData.getPinyin());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected View createView(com.huawei.flexiblelayout.FLContext context, ViewGroup parent) {
        AppLog.verbose(TAG, "build");
        rootView = LayoutInflater.from(context.getContext()).inflate(R.layout.chinese_vocabulary_book_item_card_layout,
                null);
        initViews(rootView);
        return rootView;
    }

    @Override
    protected void bindEvents(com.huawei.flexiblelayout.FLContext context) {
        super.bindEvents(context);
        // Both views share this one listener, so dispatchClick must tell them apart by id.
        ClickDebouncer debouncer = new ClickDebouncer(v -> handleClick(context, v));
        rootView.setOnClickListener(debouncer);
        clickLayout.setOnClickListener(debouncer);
    }

    @Override
    protected void bindData(com.huawei.flexiblelayout.FLContext context, FLDataGroup data,
            ChineseVocabularyCardData cardData) {
        AppLog.verbose(TAG, "setData: chineseVocabularyCardData = " + cardData);
        this.cardData = new ChineseVocabularyCardData(cardData);
        wordView.setText(cardData.getWord());
    }

}
