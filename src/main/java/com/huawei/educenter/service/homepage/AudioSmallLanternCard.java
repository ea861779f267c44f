/*
 * Entrance card that shows an icon and a name and opens a detail page when tapped. bindData copies
 * the data, loads the icon, sets the name and builds a click handler from the name. The debounced
 * click set in bindEvents reads those fields: it reports the click, runs the handler, then jumps
 * with the card id and detail id.
 */
package com.huawei.educenter.service.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.educenter.BaseCard;
import com.huawei.educenter.CompletionCallback;
import com.huawei.educenter.DebouncedClickListener;
import com.huawei.educenter.ImageRequest;
import com.huawei.educenter.PlaybackReporter;
import com.huawei.educenter.ProviderFactory2;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.ResultListener;
import com.huawei.educenter.framework.quickcard.action.JumpDetailAction;
import com.huawei.educenter.framework.quickcard.bean.WearBaseCardBean;
import com.huawei.educenter.service.homepage.carddata.EntranceCardData;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * 跳转详情的入口卡片
 */
public class AudioSmallLanternCard extends BaseCard<EntranceCardData> {

    private String cardId = null;

    private ImageView lanternIcon;

    private HwTextView lanternName;

    private RelativeLayout lanternLayout;

    private EntranceCardData entranceData;

    /**
     * Built in bindData by ProviderFactory2 from the card name; the click checks it for null
     * before calling onComplete.
     */
    private CompletionCallback clickHandler;

    @Override
    protected View createView(com.huawei.flexiblelayout.FLContext layoutContext, ViewGroup parent) {
        Context context = layoutContext.getContext();
        View view = LayoutInflater.from(context).inflate(
                R.layout.audio_small_lantern_card, parent, false);
        lanternLayout = view.findViewById(R.id.lantern_card);
        lanternIcon = view.findViewById(R.id.lanternIcon);
        lanternName = view.findViewById(R.id.lanternName);
        return view;
    }

    @Override
    protected void bindEvents(com.huawei.flexiblelayout.FLContext layoutContext) {
        super.bindEvents(layoutContext);
        lanternLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Taps before bindData, or with an empty detail id, do nothing, not even the click
                // report.
                if (entranceData == null || TextUtils.isEmpty(entranceData.getDetailId())) {
                    return;
                }
                PlaybackReporter.reportLanternClick();
                if (clickHandler != null) {
                    // Runs before the jump starts.
                    clickHandler.onComplete();
                }
                WearBaseCardBean dataDetail = new WearBaseCardBean();
                dataDetail.setLayoutID(cardId);
                dataDetail.setDetailId(entranceData.getDetailId());
                new JumpDetailAction().jumpToCardBeanDetail(layoutContext.getContext(), dataDetail);
            }
        });
    }

    @Override
    protected void bindData(com.huawei.flexiblelayout.FLContext layoutContext, FLDataGroup cardChunk,
            EntranceCardData data) {
        if (cardChunk != null) {
            cardId = String.valueOf(cardChunk.getId());
        }
        // Keeps a new EntranceCardData built from data for the click handler; data is dereferenced
        // below, so it must be non-null.
        entranceData = new EntranceCardData(data);
        // The icon URL is loaded into lanternIcon, with the placeholder circle shown if loading
        // fails.
        RemoteServiceClient.getConnection().lookup("ImageLoader").create(ResultListener.class)
                .onLoaded(data.getIcon(), new ImageRequest.Builder().setImageView(lanternIcon)
                        .setErrorResId(R.drawable.placeholder_base_circle).build());
        lanternName.setText(data.getName());
        // Replaced on every bind, so the click always uses the handler for the current name.
        clickHandler = new ProviderFactory2().createProvider(data.getName());
    }
}
