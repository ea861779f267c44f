/*
 * Shows an example sentence with the looked-up word highlighted and its translation below.
 * bindData passes the sentence and word to setHighlightedText. That method asks findMatchIndices
 * for every case-insensitive position of the word, colors each one, and sets the result on the
 * sentence view. The translation is set as plain text.
 */
package com.huawei.educenter.framework.card.wordbook;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.educenter.BaseCard;
import com.huawei.educenter.framework.card.wordbook.carddata.ExampleSentenceCardData;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 例句卡片
 *
 */
public class DetailExampleItemCard extends BaseCard<ExampleSentenceCardData> {

    private HwTextView sentenceView;

    private HwTextView translationView;

    /**
     * 从sentence中找出word对应所有index
     */
    private List<Integer> findAllOccurrences(List<Integer> recordList, StringBuilder strb, String word, int idx) {
        // A null list is replaced, so callers may start with either an empty list or null.
        List<Integer> ret = recordList;
        if (ret == null) {
            ret = new ArrayList<>();
        }
        if (!strb.toString().contains(word)) {
            return ret;
        }
        // Each match is deleted from the builder so the next search finds the following one, and
        // idx counts the characters deleted so far, which restores positions in the original text.
        // For "a cat and a cat" and "cat", the first match at 2 is stored as 2 and idx becomes 3.
        // In the shortened "a  and a cat" the next match is 9, stored as 9 + 3 = 12. The recursion
        // ends once the word is no longer present.
        int wordIdx = strb.indexOf(word);
        strb.delete(wordIdx, wordIdx + word.length());
        ret.add(wordIdx + idx);
        int offset = idx + word.length();
        return findAllOccurrences(ret, strb, word, offset);
    }

    /**
     * if containKey，color the key word
     *
     * @param textView    TextView
     * @param sentence    the whole sentence
     * @param word        the key word
     * @param translation the display word
     */
    private void setHighlightedText(Context context, TextView textView, String sentence, String word, String
            translation) {
        if (textView == null) {
            return;
        }
        List<Integer> indexs = findMatchIndices(sentence, word);
        SpannableString span = new SpannableString(sentence);
        for (Integer index : indexs) {
            // Each stored index is a start position in the lower-cased sentence, and the span
            // covers word.length() characters from there.
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.appgallery_text_color_primary_activated)), index,
                    index + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A non-empty translation colors the first translation.length() characters in the
        // secondary color. bindData passes "", so this branch does not run from there.
        if (!TextUtils.isEmpty(translation)) {
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.appgallery_text_color_secondary)), 0, translation
                    .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    @Override
    protected View createView(com.huawei.flexiblelayout.FLContext context, ViewGroup parent) {
        View contentView = LayoutInflater.from(context.getContext()).inflate(R.layout.detail_example_item_card, parent, false);
        sentenceView = contentView.findViewById(R.id.sentence);
        translationView = contentView.findViewById(R.id.translation);
        return contentView;
    }

    public List<Integer> findMatchIndices(String sentence, String word) {
        if (TextUtils.isEmpty(sentence) || TextUtils.isEmpty(word)) {
            return new ArrayList<>();
        }
        List<Integer> recordList = new ArrayList<>();
        // Both strings are lower-cased with the English locale so matching ignores case, and empty
        // or null input yields an empty list.
        return findAllOccurrences(recordList, new StringBuilder(sentence.toLowerCase(Locale.ENGLISH)), word.toLowerCase(Locale.ENGLISH), 0);
    }

    @Override
    protected void bindData(com.huawei.flexiblelayout.FLContext context, FLDataGroup data,
            ExampleSentenceCardData cardData) {
        setHighlightedText(context.getContext(), sentenceView, cardData.getSentence(), cardData.getWord(), "");
        translationView.setText(cardData.getTranslation());
    }
}
