/*
 * Renders related words as clickable chips in a flow layout appended to a LinearLayout, coloring
 * each occurrence of a keyword with the accent color. Each chip's text view carries the word's
 * detail id as its tag. A debounced click turns that id into a JSON payload for the detail-page
 * jump action.
 */
package com.huawei.educenter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.internal.FlowLayout;
import com.huawei.educenter.framework.card.wordbook.carddata.RelatedWords;
import com.huawei.educenter.framework.quickcard.action.JumpDetailAction;
import com.huawei.educenter.wear.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedWordsRenderer {
    private static final String TAG = "va2";

    private static FlowLayout createFlowLayout(Context context, LinearLayout parent) {
        FlowLayout flowLayout = new FlowLayout(context);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Places the flow layout 6 dp below the previous child and spans the parent's width.
        params.setMargins(0, DisplayUtils.dpToPx(context, 6), 0, 0);
        parent.addView(flowLayout, params);

        return flowLayout;
    }

    /**
     * Each call appends a new flow layout, so calling it twice adds a second row block rather than
     * replacing the first.
     */
    public static void addRelatedWords(
            Context context, LinearLayout parent, List<RelatedWords.WordBean> words, String keyword) {
        ViewGroup flowLayout = createFlowLayout(context, parent);

        for (int i = 0; i < words.size(); ++i) {
            RelatedWords.WordBean word = words.get(i);
            View wordView = createItemView(context, parent, word.getWord(), keyword);
            TextView textView = wordView.findViewById(R.id.text_item);
            // onItemClick reads this tag back; a tag that is not a String makes the click do
            // nothing.
            textView.setTag(word.getDetailId());
            setClickListener(textView);
            flowLayout.addView(wordView);
        }
    }

    private static View createItemView(
            Context context,
            LinearLayout parent,
            String wordText,
            String keyword) {
        // The parent is used only to produce layout params and is not attached, because the view
        // is added to the flow layout instead.
        View view =
                LayoutInflater.from(context).inflate(R.layout.detail_relate_item, parent, false);
        TextView textView = view.findViewById(R.id.text_item);
        CharSequence displayText =
                TextUtils.isEmpty(keyword)
                        ? wordText
                        : highlightKeyword(textView.getContext(), wordText, keyword);
        textView.setText(displayText);
        return view;
    }

    private static void onItemClick(View view) {
        Object value = view.getTag();
        if (value instanceof String) {
            try {
                JSONObject json = new JSONObject();
                json.put("detailId", value);
                JumpDetailAction action = new JumpDetailAction();
                action.jumpToDetail(view.getContext(), json.toString());
            } catch (JSONException e) {
                AppLog.verbose(TAG, "JSONException");
            }
        }
    }

    private static void setClickListener(TextView textView) {
        // Each chip gets its own ClickDebouncer around the shared static onItemClick handler.
        textView.setOnClickListener(new ClickDebouncer(RelatedWordsRenderer::onItemClick));
    }

    private static SpannableStringBuilder highlightKeyword(
            Context context, String text, String target) {
        int color = context.getResources().getColor(R.color.emui_accent);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // This early return also protects the loop below: an empty target would match at the same
        // index every time and never advance.
        if (TextUtils.isEmpty(target)
                || TextUtils.isEmpty(text) || !text.contains(target)) {
            return spannableStringBuilder;
        }

        int colorStart;
        // Matches do not overlap because the search resumes just past each match. For text "abab"
        // and target "ab", spans cover 0-2 and then 2-4; the next search finds nothing and the
        // method returns.
        for (int start = 0; start <= text.length(); start = colorStart + target.length()) {
            colorStart = text.indexOf(target, start);
            if (colorStart < 0) {
                return spannableStringBuilder;
            }

            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(color),
                    colorStart,
                    colorStart + target.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }
}
