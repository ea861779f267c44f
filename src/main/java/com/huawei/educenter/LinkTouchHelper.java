/*
 * Holds a movement method that finds the clickable span under a touch and consumes the touch
 * whenever one is found.
 */
package com.huawei.educenter;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Touch handling for text with links.
 */
public final class LinkTouchHelper {
    private LinkTouchHelper() {
    }

    /**
     * Clicks a link when the finger is lifted on it; touches outside links are left to the text
     * view, so the text still scrolls.
     */
    public static class ClickSpanMovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            ClickableSpan span = findSpan(widget, buffer, event);
            if (span == null) {
                return super.onTouchEvent(widget, buffer, event);
            }
            // Every event over a link returns true, so down and move are consumed too; the click
            // fires only when the finger is lifted.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                span.onClick(widget);
            }
            return true;
        }

        private static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
            Layout layout = widget.getLayout();
            if (layout == null) {
                return null;
            }
            // Maps the touch into layout space: with left padding 10 and scrollX 30, a touch at x
            // 50 lands at 70.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // Gets the spans covering that one character; when spans overlap, the first one
            // returned wins.
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            return spans.length == 0 ? null : spans[0];
        }
    }
}
