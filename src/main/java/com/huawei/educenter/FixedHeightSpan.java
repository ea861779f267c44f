/*
 * Line-height span that forces each line to a given pixel height by widening or narrowing the font
 * metrics equally on both sides.
 */
package com.huawei.educenter;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class FixedHeightSpan implements LineHeightSpan {
    private final int height;

    public FixedHeightSpan(int height) {
        this.height = height;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fontMetricsInt) {
        int target = this.height;
        int descent = fontMetricsInt.descent;
        int ascent = fontMetricsInt.ascent;
        int top = fontMetricsInt.top;
        // Spread the missing height evenly above and below the text.
        int offset = (target - (descent - ascent)) / 2;
        // For target 60, ascent -30 and descent 10, the text is 40 high and the offset is 10,
        // giving ascent -40 and descent 20. A smaller target gives a negative offset and shrinks
        // the line. Odd differences lose one pixel to integer division.
        fontMetricsInt.top = top - offset;
        fontMetricsInt.ascent = ascent - offset;
        fontMetricsInt.descent = descent + offset;
        fontMetricsInt.bottom += offset;
    }
}
