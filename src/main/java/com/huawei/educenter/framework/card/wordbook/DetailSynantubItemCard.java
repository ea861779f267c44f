/*
 * Renders a card's related words as tappable text chips that wrap onto new rows. createView
 * inflates the card and keeps its container. bindData then clears the similarWords list and the
 * container, gathers words with collectSimilarWords, and lays them out with addWordsToLayout. That
 * method measures each chip against the row width and starts a new horizontal LinearLayout row
 * when the next chip would overflow. createView must run before bindData, because parentLayout is
 * only set there.
 */
package com.huawei.educenter.framework.card.wordbook;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.educenter.ClickDebouncer;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.framework.card.wordbook.carddata.SynantubCardData;
import com.huawei.educenter.framework.card.wordbook.carddata.SynantubCardData.SynantubInfo;
import com.huawei.educenter.framework.card.wordbook.carddata.SynantubCardData.SynantubInfo.SimilarWord;
import com.huawei.educenter.AppLogger;
import com.huawei.educenter.DisplayUtils;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.data.FLDataGroup;

import java.util.ArrayList;
import java.util.List;

public class DetailSynantubItemCard extends BaseCard<SynantubCardData> {

    public static final String TAG = "DetailSynantubItemCard";

    /**
     * Holds one horizontal row layout per wrapped line; it is assigned in createView and emptied
     * at the start of each bindData.
     */
    private LinearLayout parentLayout;

    /**
     * parentLayout is passed as root only so the inflater can build layout params; attachToRoot is
     * false, and addWordsToLayout replaces the params and adds the view to a row itself.
     */
    private View createItemView(Context context, String content) {
        View wordView = LayoutInflater.from(context)
            .inflate(R.layout.detail_synant_text, this.parentLayout, false);
        TextView itemTextView = wordView.findViewById(R.id.synant_item);
        itemTextView.setText(content);
        return wordView;
    }

    /**
     * Each row is full width, wraps its chips' height and has a 6dp gap above it.
     */
    private LinearLayout createLineLayout(Context context) {
        LinearLayout autoLineLayout = new LinearLayout(context);
        LinearLayout.LayoutParams autoLineLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        autoLineLayoutParams.setMargins(0, DisplayUtils.dpToPx(context, 6), 0, 0);
        autoLineLayout.setLayoutParams(autoLineLayoutParams);
        return autoLineLayout;
    }

    /**
     * The first chip in a row gets no left margin; every later chip gets 4dp.
     */
    private LinearLayout.LayoutParams createLineParams(Context context, boolean feist) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(feist ? 0 : DisplayUtils.dpToPx(context, 4), 0, 0, 0);
        return params;
    }

    /**
     * totalTextWidth sums the chip widths on the current row. On overflow the row is attached to
     * parentLayout, the counters reset and i is decremented, so the same word is retried on a
     * fresh row, where it always fits as the only chip. Example with a row width of 300 and chips
     * of 120, 120 and 100: 120 and 240 fit, 340 overflows, so row one is attached and 100 opens
     * row two, which is attached as the last word. An empty list attaches no row.
     */
    private void addWordsToLayout(Context context) {
        int linearLayoutWidth = getLineWidth(context);
        AppLogger.verbose(TAG, "linearLayoutWidth: " + linearLayoutWidth);
        int totalTextWidth = 0;
        int lastLineWidth = 0;
        LinearLayout autoLineLayout = createLineLayout(context);
        for (int i = 0; i < similarWords.size(); i++) {
            String word = similarWords.get(i).getWord();
            View wordView = createItemView(context, word);
            TextView itemTextView = wordView.findViewById(R.id.synant_item);
            wordView.setTag(i);
            setItemClick(itemTextView);
            int textWidth = measureTextWidth(context, itemTextView, word);
            LinearLayout.LayoutParams feistDefine = totalTextWidth != 0 ? createLineParams(context, false)
                : createLineParams(context, true);
            totalTextWidth += textWidth;
            AppLogger.verbose(TAG, " word:" + word + " 对应的textWidth：" + textWidth + " 当前文本的总宽度: " + totalTextWidth);
            // a word wider than a whole line still gets a line of its own
            if (totalTextWidth <= linearLayoutWidth || totalTextWidth == textWidth) {
                AppLogger.verbose(TAG, " totalTextWidth <= linearLayoutWidth");
                wordView.setLayoutParams(feistDefine);
                autoLineLayout.addView(wordView);
                // The final row must be attached here, because rows are otherwise attached only
                // when a later word overflows.
                if (i == similarWords.size() - 1) {
                    parentLayout.addView(autoLineLayout);
                }
                lastLineWidth = totalTextWidth;
            } else {
                parentLayout.addView(autoLineLayout);
                AppLogger.verbose(TAG, word + ": totalTextWidth <= linearLayoutWidth, autoline，lastOneWidth： "  + (linearLayoutWidth - lastLineWidth));
                // Undoes the loop increment so the overflowing word is placed again on the new
                // row.
                --i;
                totalTextWidth = 0;
                lastLineWidth = 0;
                autoLineLayout = createLineLayout(context);
            }
        }
    }

    /**
     * Appends every info's words in order and skips entries already present. contains uses equals,
     * which SimilarWord does not override, so only the same instance counts as a duplicate. Each
     * info's similarWords must be non-null.
     */
    private void collectSimilarWords(List<SynantubInfo> synantubInfos) {
        int size = synantubInfos.size();
        for (int i = 0; i < size; i++) {
            List<SimilarWord> similarWordsTemp = synantubInfos.get(i).similarWords;
            int similarWordsTempSize = similarWordsTemp.size();
            for (int j = 0; j < similarWordsTempSize; j++) {
                SimilarWord similarWord = similarWordsTemp.get(j);
                if (!similarWords.contains(similarWord)) {
                    similarWords.add(similarWord);
                }
            }
        }
    }

    /**
     * Row width in pixels: the screen width minus the ui_8_dp dimension.
     */
    private int getLineWidth(Context context) {
        return DisplayUtils.getScreenWidth(context) - context.getResources()
            .getDimensionPixelSize(R.dimen.ui_8_dp);
    }

    private static void onItemClick(View view) {
        AppLogger.verbose(TAG, "setItemViewClick ");
    }

    /**
     * A chip's width is the painted text width plus the left and right padding plus the ui_4_dp
     * dimension. A null view or empty text counts as zero.
     */
    private int measureTextWidth(Context context, TextView textView, String content) {
        if (textView == null || TextUtils.isEmpty(content)) {
            return 0;
        }
        TextPaint paint = textView.getPaint();
        int textWidth = (int) paint.measureText(content);
        int paddingLeft = textView.getPaddingLeft();
        int paddingRight = textView.getPaddingRight();
        int marginLeft = context.getResources().getDimensionPixelSize(R.dimen.ui_4_dp);
        AppLogger.info2(TAG, "mesureTextWidth " + " content: " + content + " measureText: "
            + textWidth + " paddingLeft: " + paddingLeft + " paddingRight: " + paddingRight + " marginLeft: " + marginLeft);
        return textWidth + paddingLeft + paddingRight + marginLeft;
    }

    private void setItemClick(TextView itemTextView) {
        itemTextView.setOnClickListener(new ClickDebouncer(v -> {
            onItemClick(v);
        }));
    }

    /**
     * The list is rebuilt on each bind, and each chip's tag holds its index in it.
     */
    ArrayList<SynantubInfo.SimilarWord> similarWords = new ArrayList<>();

    @Override
    public View createView(com.huawei.flexiblelayout.FLContext context, ViewGroup parent) {
        View mView = LayoutInflater.from(context.getContext()).inflate(R.layout.detail_synant_item_card, parent, false);
        parentLayout = mView.findViewById(R.id.ll_parent);
        return mView;
    }

    @Override
    public void bindData(com.huawei.flexiblelayout.FLContext context, FLDataGroup layoutData, SynantubCardData data) {
        // Both similarWords and parentLayout are cleared, so each call starts from an empty layout.
        similarWords.clear();
        parentLayout.removeAllViews();
        collectSimilarWords(data.getSynantubInfos());
        addWordsToLayout(context.getContext());
    }

}
