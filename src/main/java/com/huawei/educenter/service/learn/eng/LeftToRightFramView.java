/*
 * Frame layout that lets the user swipe the screen away. While the finger moves, the content
 * follows by scrolling the view, and the first child fades in step with the distance. On release,
 * a move shorter than 50 px springs back over 300 ms: the Scroller is started and computeScroll
 * drives it frame by frame. A longer move finishes the hosting Activity.
 */
package com.huawei.educenter.service.learn.eng;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class LeftToRightFramView extends FrameLayout {
    public LeftToRightFramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftToRightFramView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LeftToRightFramView(Context context, AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // 创建滚动辅助类
    private final Scroller scroller;

    {
        scroller = new Scroller(getContext());
    }

    private float downX;

    // 回弹动画进行中时更新滚动位置和透明度
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Alpha falls linearly with distance. With a width of 400 and a currX of -100, alpha
            // is 300/400 = 0.75.
            getChildAt(0).setAlpha(1f * (getWidth() - Math.abs(scroller.getCurrX())) / getWidth());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            // 手指按下
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                break;
            // 手指移动
            case MotionEvent.ACTION_MOVE:
                float moveX = e.getX();
                // downX is refreshed after each move that is not to the right. So any rightward
                // step from the last point steals the gesture, even after a leftward drag.
                if (moveX > downX) {
                    // 拦截事件
                    return true;
                }
                downX = moveX;
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int moveX = (int) e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                // 手指按下时停止未结束的回弹动画
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A rightward drag gives a negative dX. With downX 100 and moveX 180, dX is -80
                // and scrollTo(-80, 0) shifts the content 80 px right.
                int dX = (int) (downX - moveX);
                scrollTo(dX, 0);
                getChildAt(0).setAlpha(1f * (getWidth() - Math.abs(dX)) / getWidth());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dX = (int) (downX - moveX);
                // Uses the absolute distance, so a long leftward drag also finishes the Activity.
                if (Math.abs(dX) < 50) {
                    // 弹回原位
                    scroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), -getScrollY(), 300);
                    // 触发computeScroll()
                    invalidate();
                } else {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps this view as the target for
        // the rest of the gesture, so MOVE and UP arrive here.
        return true;
    }
}
