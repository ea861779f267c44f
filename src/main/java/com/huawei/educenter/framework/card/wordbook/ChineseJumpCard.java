/*
 * Shows a view button on a dictionary detail page that opens another page by its id. The button is
 * wired up and made visible only when the host is a VocabularyDetailActivity whose protocol says
 * it was opened from identity. Clicking it builds an app-detail request whose URI is the card's
 * pageId and starts it through FragmentFactory.
 */
package com.huawei.educenter.framework.card.wordbook;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.appgallery.foundation.service.common.protocol.AppDetailActivityProtocol;
import com.huawei.educenter.AppLogger;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.CardMarker;
import com.huawei.educenter.ClickDebouncer;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.framework.card.wordbook.carddata.ChineseJumpCardData;
import com.huawei.educenter.framework.view.CourseActivityProtocol;
import com.huawei.educenter.framework.view.VocabularyDetailActivity;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLDataGroup;

public class ChineseJumpCard extends BaseCard<ChineseJumpCardData> implements CardMarker {

    private static final String TAG = ChineseJumpCard.class.getSimpleName();

    private Context mContext;

    private Button mViewButton;

    /**
     * The clicked view is ignored; only the data captured at bind time is used.
     */
    private void onButtonClick(ChineseJumpCardData cardData, View view) {
        launchAppDetail(cardData);
    }

    @Override
    public View createView(FLContext flContext, ViewGroup wrapper) {
        mContext = flContext.getContext();
        View jumpViewBox =
                LayoutInflater.from(mContext).inflate(R.layout.chinese_jump_layout, wrapper, false);
        mViewButton = jumpViewBox.findViewById(R.id.view_btn);
        return jumpViewBox;
    }

    @Override
    public void bindData(FLContext flContext, FLDataGroup dataItem, ChineseJumpCardData dictCard) {
        // The button is shown only when the detail page was opened from the look-up (Identity).
        boolean isChinese = false;
        Activity activity = flContext.getActivity();
        // Outside a VocabularyDetailActivity the button keeps whatever visibility the layout gave
        // it and gets no click listener.
        if (activity instanceof VocabularyDetailActivity) {
            CourseActivityProtocol data = ((VocabularyDetailActivity) activity).getProtocol();
            if (data != null && data.isFromIdentity()) {
                isChinese = true;
            }
            // The listener is wrapped so repeated taps are debounced, and it captures this bind's
            // data.
            mViewButton.setOnClickListener(new ClickDebouncer(view -> onButtonClick(dictCard, view)));
            mViewButton.setVisibility(isChinese ? View.VISIBLE : View.GONE);
        }
    }

    private void launchAppDetail(ChineseJumpCardData data) {
        AppLogger.info(TAG, "viewVocabulary");
        AppDetailActivityProtocol appDetailActivityProtocol = new AppDetailActivityProtocol();
        AppDetailActivityProtocol.Request request = new AppDetailActivityProtocol.Request();
        // The page id becomes the URI that the detail activity is asked to open, and
        // "appdetail.activity" is the key under which FragmentFactory starts it.
        request.setUri(data.getPageId());
        appDetailActivityProtocol.setRequest(request);
        ActivityRequest jumpRequest = new ActivityRequest("appdetail.activity", appDetailActivityProtocol);
        FragmentFactory.getInstance().startActivity(mContext, jumpRequest);
    }
}
