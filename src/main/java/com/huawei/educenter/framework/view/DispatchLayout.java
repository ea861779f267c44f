/*
 * A FrameLayout that routes touch by gesture direction between the first visible
 * EduCenterWearRecyclerView and the first ViewPager2 found by a depth-first search of its
 * descendants. A down at or below threshold goes straight to the recycler view. A move that is
 * mostly vertical by more than 16 goes to the recycler unless a horizontal swipe has already set
 * intercepting, and a move that is mostly horizontal by more than 16 goes to the pager. ACTION_UP
 * clears intercepting, and every event not routed this way takes the normal FrameLayout dispatch.
 */
package com.huawei.educenter.framework.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.huawei.educenter.ScreenUtils;
import com.huawei.educenter.framework.widget.EduCenterWearRecyclerView;

public class DispatchLayout extends FrameLayout {
    /**
     * One less than the height from ScreenUtils.getScreenHeight, compared with the down y in this
     * view's coordinates. With a height of 454, only a down at y ≥ 453 counts as the bottom edge.
     */
    private final float threshold;
    private float downX;
    private float downY;
    /**
     * 是否处于拦截状态，即触屏时处于ViewPager2滑动状态
     */
    private boolean intercepting = false;

    public DispatchLayout(Context context) {
        this(context, null);
    }

    public DispatchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DispatchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DispatchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        threshold = ScreenUtils.getScreenHeight(getContext()) - 1;
    }

    /**
     * 将事件分发给viewGroup内第一个可见的EduCenterWearRecyclerView
     *
     * @param viewGroup 当前判断的viewGroup
     * @param event     手指事件
     */
    private boolean dispatchToRecyclerView(ViewGroup viewGroup, MotionEvent event) {
        // Searches children in index order and descends into every ViewGroup except a recycler
        // view. A recycler qualifies only if getLocalVisibleRect reports some part visible. The
        // method stops after the first dispatch; if none qualifies it returns false, and
        // dispatchTouchEvent then returns false without calling super.
        int childSize = viewGroup.getChildCount();
        if (childSize <= 0) {
            return false;
        }
        for (int i = 0; i < childSize; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewGroup && !(childView instanceof EduCenterWearRecyclerView)) {
                if (dispatchToRecyclerView((ViewGroup) childView, event)) {
                    return true;
                }
            } else if (childView instanceof EduCenterWearRecyclerView) {
                if (childView.getLocalVisibleRect(new Rect())) {
                    //分发给可见的RecyclerView
                    childView.dispatchTouchEvent(event);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将事件分发给viewGroup内第一个ViewPager2
     *
     * @param viewGroup 当前判断的viewGroup
     * @param event     手指事件
     */
    private boolean dispatchToViewPager(ViewGroup viewGroup, MotionEvent event) {
        // Same depth-first order as the recycler search, but with no visibility check: the first
        // ViewPager2 found gets the event even if it is off screen.
        int childSize = viewGroup.getChildCount();
        if (childSize <= 0) {
            return false;
        }
        for (int i = 0; i < childSize; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewGroup && !(childView instanceof ViewPager2)) {
                if (dispatchToViewPager((ViewGroup) childView, event)) {
                    return true;
                }
            } else if (childView instanceof ViewPager2) {
                childView.dispatchTouchEvent(event);
                return true;
            }
        }
        return false;
    }

    /**
     * 当前事件是否横向滑动
     *
     * @param x ACTION_MOVE手指当前x坐标
     * @param y ACTION_MOVE手指当前y坐标
     */
    private boolean isHorizontalSwipe(float x, float y) {
        // Needs the x travel both to exceed the y travel and to be over 16. For example, dx 20 and
        // dy 10 is horizontal; dx 16 and dy 2 is not, and dx 10 and dy 10 is neither direction.
        return Math.abs(x - downX) > Math.abs(y - downY)
                && Math.abs(x - downX) > 16;
    }

    /**
     * 当前事件是否竖向滑动
     *
     * @param x ACTION_MOVE手指当前x坐标
     * @param y ACTION_MOVE手指当前y坐标
     */
    private boolean isVerticalSwipe(float x, float y) {
        return Math.abs(y - downY) > Math.abs(x - downX)
                && Math.abs(y - downY) > 16;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                //按下位置位于屏幕最底部时，直接分发给RecyclerView
                if (downY >= threshold) {
                    // The result of the routed dispatch is returned directly, so the other
                    // children never see this down.
                    return dispatchToRecyclerView(this, ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Checked before the horizontal case. While intercepting, a vertical move falls
                // through to the horizontal check and, failing that, to super.
                if (isVerticalSwipe(ev.getX(), ev.getY()) && !intercepting) {
                    //分发给可见的RecyclerView
                    return dispatchToRecyclerView(this, ev);
                }
                if (isHorizontalSwipe(ev.getX(), ev.getY())) {
                    //再当前事件没结束前，不再处理RecyclerView的滑动事件
                    intercepting = true;
                    //分发给ViewPager2
                    return dispatchToViewPager(this, ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only the flag is reset; the up event itself still goes through the normal
                // dispatch.
                intercepting = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
