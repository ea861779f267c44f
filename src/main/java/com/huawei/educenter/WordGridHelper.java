/*
 * Builds a grid of tappable word tiles from a dictionary lookup result and appends it to a given
 * layout. showWordGrid lays out up to eight words in rows of four, sizing each square tile from
 * the screen width. Tapping a tile opens that word's detail page, or shows a retry toast when the
 * word has no detail id. Text size and tile margin are static fields set by showWordGrid and read
 * while tiles are built, so each call overwrites the values the previous call used.
 */
package com.huawei.educenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.educenter.framework.view.CourseActivityProtocol;
import com.huawei.educenter.service.learn.chinese.request.LookupChineseDicByFingerPointResponse;
import com.huawei.educenter.wear.R;

import java.util.List;

public class WordGridHelper {
    private static final String TAG = "vv1";

    /**
     * Set at the start of each showWordGrid call. addWordView applies it in sp units.
     */
    private static int textSize;
    /**
     * Pixel margin on each side of a tile: 5 when the list has more than four words, otherwise 1.
     * It is set before the first computeItemWidth call of a grid.
     */
    private static int itemMargin;

    private static void addWordView(Context context, int itemWidth, LinearLayout child, String word, String detailId) {
        TextView wordView = new TextView(context);
        wordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        wordView.setTextColor(Color.WHITE);
        wordView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        wordView.setGravity(Gravity.CENTER);
        wordView.setBackgroundResource(R.drawable.bg_word_view);
        wordView.setText(word);
        wordView.setOnClickListener(view -> openWordDetail(detailId, context, view));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,
                itemWidth);
        layoutParams.leftMargin = itemMargin;
        layoutParams.rightMargin = itemMargin;
        child.addView(wordView, layoutParams);
    }

    public static void showWordGrid(Context context, List<LookupChineseDicByFingerPointResponse.WordDetailIdBean> words,
                                    int textSize, LinearLayout layout) {
        WordGridHelper.textSize = textSize;
        LinearLayout parent = new LinearLayout(context);
        parent.setGravity(Gravity.START);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        LinearLayout child = new LinearLayout(context);
        child.setOrientation(LinearLayout.HORIZONTAL);
        // For an empty list only the empty parent container is added. The initial child row is
        // never added, because index 0 replaces it.
        int length = words.size();
        // Four words per row, at most eight words in all.
        for (int i = 0; i < length; ++i) {
            // A new row starts at every fourth index. The first row is centered; later rows are
            // start-aligned with a 2px top margin.
            if (i % 4 == 0) {
                child = new LinearLayout(context);
                LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    child.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    childLayoutParams.topMargin = 2;
                } else {
                    child.setGravity(Gravity.CENTER);
                }
                child.setOrientation(LinearLayout.HORIZONTAL);
                // The margin depends on the whole list size, so every row uses the same margin.
                if (length > 4) {
                    itemMargin = 5;
                } else {
                    itemMargin = 1;
                }
                parent.addView(child, childLayoutParams);
            }

            // Recomputed for each word, and each call also resets the layout's width. The result
            // is the same throughout one loop.
            int itemWidth = computeItemWidth(context, layout);
            String word = words.get(i).getWord();
            // With more than eight words, the eighth tile shows an ellipsis but still opens the
            // eighth word's detail id.
            if (words.size() > 8 && i == 7) {
                word = "...";
            }
            addWordView(context, itemWidth, child, word, words.get(i).getDetailId());
            // Stopping after the eighth tile gives at most two rows.
            if (i == 7) {
                break;
            }
        }
        layout.addView(parent);
    }

    private static int computeItemWidth(Context context, LinearLayout layout) {
        // The cast requires the layout's params to be LinearLayout params; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams rootLayoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Content width is the screen width minus 24dp, and the layout is resized to that width.
        int contentWidth = screenWidth - ScreenUtils.dpToPx(context, 24);
        rootLayoutParams.width = contentWidth;
        layout.setLayoutParams(rootLayoutParams);
        // Each of the four tiles gets a quarter of what remains after both side margins of all
        // four tiles. Example: 480px of content with margin 5 gives (480 - 40) / 4 = 110px.
        return (contentWidth - itemMargin * 2 * 4) / 4;
    }

    private static void openWordDetail(String detailId, Context context, View v) {
        if (TextUtils.isEmpty(detailId)) {
            AppLogger.debug2(TAG, "no detailId");
            ToastUtils2.showRoundToast(context, context.getResources().getString(R.string.ai_en_try_again_later_toast), 0, 75);
        } else {
            CourseActivityProtocol protocol = new CourseActivityProtocol();
            CourseActivityProtocol.Request request = new CourseActivityProtocol.Request();
            request.setUri(detailId);
            protocol.setRequest(request);
            protocol.setFromIdentity(true);
            // Opens the detail activity by its registered name, passing the detail id as the
            // request URI.
            ActivityRequest activityRequest = new ActivityRequest("vocabulary.detail.activity", protocol);
            FragmentFactory.getInstance().startActivity(context, activityRequest);
        }
    }
}
