/*
 * Shows a link at the bottom of a dictionary entry that opens the full English vocabulary detail
 * page for the word. bindData stores a DetailHeaderCardData built from the bound data. A debounced
 * tap logs the word, starts EnglishVocabularyDetailActivity with a bundle describing the word, and
 * then reports the jump.
 */
package com.huawei.educenter.framework.card.wordbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.ClickDebouncer;
import com.huawei.educenter.StringUtils;
import com.huawei.educenter.VocabularyBookManager;
import com.huawei.educenter.WordBookReporter;
import com.huawei.educenter.framework.card.wordbook.carddata.DetailHeaderCardData;
import com.huawei.educenter.service.learn.eng.activity.EnglishVocabularyDetailActivity;
import com.huawei.educenter.wear.R;
import com.huawei.educenter.wear.aidl.bean.EnglishDicBean;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;

/**
 * 底部显示词典跳转
 *
 */
public class DetailJumpItemCard extends BaseCard<DetailHeaderCardData> {

    private static final String TAG = DetailJumpItemCard.class.getSimpleName();

    /**
     * Must be set by bindData before the link is tapped, since the tap handler reads it.
     */
    private DetailHeaderCardData cardData;

    private void openDetailActivity(com.huawei.flexiblelayout.FLContext context) {
        ArrayList<EnglishDicBean> englishDicBeans = new ArrayList<>();
        EnglishDicBean dicBean = new EnglishDicBean();
        dicBean.setWord(cardData.getWord());
        // The collected state is taken from VocabularyBookManager at tap time, not from the card
        // data.
        dicBean.setCollected(VocabularyBookManager.getInstance().isCollected(cardData));
        // Meanings are joined with ";" into one description, e.g. ["n. cat", "v. catch"] gives "n.
        // cat;v. catch".
        dicBean.setDescription(StringUtils.join(cardData.getMeanings(), ";"));
        englishDicBeans.add(dicBean);
        Intent intent = new Intent();
        intent.setClass(context.getContext(), EnglishVocabularyDetailActivity.class);
        final Bundle bundle = new Bundle();
        // The activity receives a one-element list under "DATA" and the value 2 under "source".
        bundle.putParcelableArrayList("DATA", englishDicBeans);
        bundle.putInt("source", 2);
        intent.putExtras(bundle);
        context.getContext().startActivity(intent);
    }

    private void onJumpClick(com.huawei.flexiblelayout.FLContext context, View v) {
        AppLog.info2(TAG, cardData.getWord());
        openDetailActivity(context);
        WordBookReporter.reportJumpDetail(cardData.getWord());
    }

    @Override
    public View createView(com.huawei.flexiblelayout.FLContext context, ViewGroup parent) {
        View contentView = LayoutInflater.from(context.getContext()).inflate(R.layout.detail_jump_item_card, parent, false);
        HwTextView textView = contentView.findViewById(R.id.jumpDetail);
        textView.setOnClickListener(new ClickDebouncer(view -> onJumpClick(context, view)));
        return contentView;
    }

    @Override
    public void bindData(com.huawei.flexiblelayout.FLContext context, FLDataGroup data,
            DetailHeaderCardData cardData) {
        this.cardData = new DetailHeaderCardData(cardData);
    }

}
