/*
 * Forwards touches that land outside a dialog's content area to the dialog as rewritten events for
 * Dialog.onTouchEvent; touches inside the content are not consumed. Content bounds are offset by
 * the visible window rect's left and top.
 */
package com.huawei.educenter;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {
    private final Dialog dialog;

    private final int left;

    private final int top;

    private final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect visibleWindowRect) {
        this.dialog = dialog;
        left = visibleWindowRect.left;
        top = visibleWindowRect.top;
        // Window touch slop in pixels, used below to push rewritten events beyond the edge.
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 获取视图的内容
        View contentView = view.findViewById(android.R.id.content);
        // For a window rect at left 0, top 72 and content at 20,0 sized 300x400, the area is 20,72
        // to 320,472.
        int contentLeft = left + contentView.getLeft();
        int contentRight = contentLeft + contentView.getWidth();
        int contentTop = top + contentView.getTop();
        int contentBottom = contentTop + contentView.getHeight();

        // 如果内容区域包含触摸点，则不处理
        RectF contentViewRect = new RectF(contentLeft, contentTop, contentRight, contentBottom);
        if (contentViewRect.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }

        // 复制触摸事件
        MotionEvent tempMotionEvent = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Only UP becomes OUTSIDE; other actions keep their type here.
            tempMotionEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // 把触摸的像素移到无法触摸的位置
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Below API 28 this replaces any action set above with DOWN; with a slop of 8 the
            // point becomes -9,-9, more than the slop outside the top-left edge.
            tempMotionEvent.setAction(MotionEvent.ACTION_DOWN);
            tempMotionEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        view.performClick();

        // 交给Dialog处理
        return dialog.onTouchEvent(tempMotionEvent);
    }
}
