/*
 * Renders a list of Chinese sentences as white text rows in a vertical container and colors every
 * occurrence of the query word in the accent color. createView inflates the layout and keeps the
 * context and container that bindData needs, so it must run first. bindData rebuilds one TextView
 * per sentence. When the data has example sentences and more than one entry, it numbers each row,
 * then passes each one through buildHighlightedText.
 */
package com.huawei.educenter.framework.card.wordbook;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.educenter.BaseCard;
import com.huawei.educenter.CardMarker;
import com.huawei.educenter.CollectionUtils;
import com.huawei.educenter.framework.card.wordbook.carddata.ChineseSentenceCardData;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.data.FLDataGroup;

public class ChineseSentenceCard extends BaseCard<ChineseSentenceCardData> implements CardMarker {

    /**
     * Bottom margin, in the pixel units LayoutParams take, added below the last row when the card
     * has example sentences.
     */
    private static final int BOTTOM_MARGIN = 20;

    private Context mContext;

    private LinearLayout container;

    /**
     * if containKey，color the key word
     *
     * @param content  the whole sentence
     * @param keyword  the key word
     */
    private SpannableStringBuilder buildHighlightedText(String content, String keyword) {
        // The color is resolved once per call, and every matched occurrence gets its own span in
        // it.
        int color = mContext.getResources().getColor(R.color.emui_accent);
        SpannableStringBuilder finalColorStyle = new SpannableStringBuilder(content);
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(content) && content.contains(keyword)) {
            ForegroundColorSpan colorSpan;
            int startIndex;
            // Matches never overlap. For content "好好学习好好" and keyword "好好", a match at 0 sets
            // currentIndex to 1 and the loop step moves it to 2. The next match is at 4,
            // currentIndex then becomes 6, and indexOf from 6 returns -1, which ends the loop.
            for (int currentIndex = 0; currentIndex <= content.length(); currentIndex++) {
                startIndex = content.indexOf(keyword, currentIndex);
                // color each occurrence, then continue searching right after it
                if (startIndex >= 0) {
                    colorSpan = new ForegroundColorSpan(color);
                    finalColorStyle.setSpan(colorSpan, startIndex, startIndex + keyword.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    currentIndex = startIndex + keyword.length() - 1;
                } else {
                    break;
                }
            }
        }
        return finalColorStyle;
    }

    @Override
    public View createView(com.huawei.flexiblelayout.FLContext context, ViewGroup parent) {
        mContext = context.getContext();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.detail_chinese_sentence_card, parent, false);
        container = contentView.findViewById(R.id.sentence);
        return contentView;
    }

    @Override
    public void bindData(com.huawei.flexiblelayout.FLContext context, FLDataGroup data,
            ChineseSentenceCardData cardData) {
        ChineseSentenceCardData.SentenceInfo sentence = cardData.getSentence();
        // With no sentence or an empty list the method returns before clearing, so rows from a
        // previous bind stay shown.
        if (sentence == null || CollectionUtils.isListEmpty(sentence.getContent())) {
            return;
        }
        // Clearing first stops rows from an earlier bind from piling up when the card is rebound.
        container.removeAllViews();
        int itemCount = sentence.getContent().size();
        for (int i = 0; i < itemCount; i++) {
            String targetSentence = sentence.getContent().get(i);
            TextView textItem = new TextView(mContext);
            textItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textItem.setTextColor(Color.WHITE);
            if (cardData.hasExampleSentence() && sentence.getContent().size() > 1) {
                // The number prefix, e.g. "2、" for the second entry, is added before highlighting,
                // so highlight offsets are found in the prefixed text. A single sentence is left
                // unnumbered.
                targetSentence = String.valueOf(i + 1).concat("、").concat(targetSentence);
            }
            textItem.setText(buildHighlightedText(targetSentence, sentence.getQuery()));
            if (cardData.hasExampleSentence() && i == itemCount - 1) {
                // This local variable shadows the container field, which is why the add below goes
                // through this.container.
                LinearLayout.LayoutParams container = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                container.bottomMargin = BOTTOM_MARGIN;
                this.container.addView(textItem, container);
            } else {
                this.container.addView(textItem);
            }
        }
    }
}
