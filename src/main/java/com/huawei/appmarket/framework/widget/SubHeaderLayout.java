/*
 * Moves the container that holds the "more" button up or down so that it lines up with the title.
 * After the normal RelativeLayout pass, onLayout looks up the title, the button and its container
 * by resource name in the app's package. With a title that wraps to two or more lines the
 * container is aligned to the title's top, and with one line to its bottom. If any of the three
 * views is missing or is not of the expected type, the layout from the RelativeLayout pass is left
 * as it is.
 */
package com.huawei.appmarket.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.educenter.AppLog;

/**
 * 用于根据子标题行数调整“更多”按钮位置的布局
 */
public class SubHeaderLayout extends RelativeLayout {

    private static final String logTag = SubHeaderLayout.class.getSimpleName();

    public SubHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubHeaderLayout(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The super call must run first: the title's line count and the views' positions and
        // measured sizes read below only hold values once the RelativeLayout has placed them, and
        // the later layout call then overrides that placement for the container alone.
        super.onLayout(changed, l, t, r, b);

        // 以id方式，去查找标题、“更多”按钮以及“更多”按钮所在的容器布局
        int titleId = getContext().getResources().getIdentifier("ItemTitle", "id", getContext().getPackageName());
        int moreBtn = getContext().getResources().getIdentifier("more_btn", "id", getContext().getPackageName());
        int moreLayout = getContext().getResources().getIdentifier("more_layout", "id", getContext().getPackageName());
        TextView title = null;
        TextView btn = null;
        View extraLayout = null;

        // A view found under one of these ids but of the wrong class throws ClassCastException.
        // The exception is logged, and every variable not yet assigned stays null, so the
        // adjustment below is skipped.
        try {
            title = (TextView) findViewById(titleId);
            btn = (TextView) findViewById(moreBtn);
            extraLayout = findViewById(moreLayout);

        } catch (ClassCastException e) {
            AppLog.debug2(logTag, "error:" + e.getMessage());
        }

        if (title != null && btn != null && extraLayout != null) {
            int lineCount = title.getLineCount();

            int titleTop = title.getTop();
            int titleBottom = title.getBottom();

            int l2 = extraLayout.getLeft();
            int t2, b2;
            int r2 = extraLayout.getRight();

            int extH = extraLayout.getMeasuredHeight();
            int btnH = btn.getMeasuredHeight();

            // Half the height difference is the gap above a button centred in the container. For
            // example, extH 48 and btnH 24 give deltaTop 12.
            int deltaTop = (extH - btnH) / 2;

            // Only the vertical edges change: left and right are kept, and the container keeps its
            // measured height in both branches.
            if (lineCount > 1) {
                // 2行以及以上的时候，顶端对齐
                t2 = titleTop - deltaTop;
                b2 = t2 + extH;
                extraLayout.layout(l2, t2, r2, b2);
            } else {
                // 1行的时候，底端对齐
                b2 = titleBottom + deltaTop;
                t2 = b2 - extH;
                extraLayout.layout(l2, t2, r2, b2);
            }
        }
    }
}
