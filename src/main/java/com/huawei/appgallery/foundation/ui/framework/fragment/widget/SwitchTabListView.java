/*
 * A pull-up list that adds a hint row as header and footer and turns a long vertical drag at
 * either end into a tab-switch request on pullListener. ACTION_DOWN stores the raw Y in
 * touchStartY. Each move divides the drag by three and uses that as the header's top padding or
 * the footer's bottom padding. ACTION_UP compares the offset with the measured hint height, then
 * calls onPullDownAtTop or onPullUpAtBottom and resets the padding. dispatchTouchEvent separately
 * lets a ViewPager2 switch take only horizontal swipes.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.widget.PullUpListView;
import com.huawei.educenter.StringRes;
import com.huawei.educenter.ViewPagerInputSwitch;

/**
 * @description 支持Tab切换的列表
 */
public class SwitchTabListView extends PullUpListView {

    private SwitchTabHintView topHintView;
    private SwitchTabHintView bottomHintView;
    private String topTabName;
    private String bottomTabName;

    private boolean scrollLocked;
    private boolean topScrollLocked;

    /**
     * Set by the posted measurement in initTopHint, so it is zero until the header has been laid
     * out.
     */
    private int topHintHeight;
    private int topPadding;

    /**
     * Zero means no start point yet; move and up handlers then seed it from the current event.
     */
    private int touchStartY;
    private int topPullOffset;
    private int bottomPullOffset;

    /**
     * While true, onTouchEvent returns true without passing the event to the list, so the list
     * does not scroll during a top pull. ACTION_UP and any other non-down, non-move action clear
     * it.
     */
    private boolean consumedTouch = false;
    private float downX;
    private float downY;

    private ViewPagerInputSwitch userInputListener;

    public SwitchTabListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchTabListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // Both the platform overscroll effect and the base class overscroll are turned off, so the
        // padding-driven hints are the only stretch shown.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        enableOverScroll(false);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // Hints are created on the first setAdapter call. Later calls reuse them, but measure the
        // top hint again and hide the bottom hint again.
        initTopHint(getContext());
        initBottomHint(getContext());
    }

    private void initTopHint(Context context) {
        if (topHintView == null) {
            topHintView = new SwitchTabHintView(context);
            topHintView.setDirection(StringRes.pull_down_hint);
            topHintView.setImgRotation(180);

            bindTabName(topTabName, topHintView);
            addHeaderView(topHintView);
        }

        // Height is only known after layout, so measuring is posted. A negative top padding equal
        // to the full height moves the header content out of view above the list.
        topHintView.post(new Runnable() {
            @Override
            public void run() {
                topHintHeight = topHintView.getHeight();
                topHintView.setPadding(0, -topHintHeight, 0, 0);
            }
        });
    }

    private void initBottomHint(Context context) {
        if (bottomHintView == null) {
            bottomHintView = new SwitchTabHintView(context);
            bottomHintView.setDirection(StringRes.pull_up_hint);
            bottomHintView.setImgRotation(0);

            bindTabName(bottomTabName, bottomHintView);
            addFooterView(bottomHintView);
        }

        // The footer starts hidden and is shown on the first move that is not blocked by loading
        // or the lock.
        bottomHintView.hide();
    }

    private void bindTabName(String tabName, SwitchTabHintView hintView) {
        // The tab name is shown only when it is nonempty and the device language ends in "zh".
        if (!TextUtils.isEmpty(tabName) && isChineseLocale(getContext())) {
            if (hintView != null) {
                hintView.setNextTab(tabName);
            }
        }
    }

    private boolean isTopScrollLocked() {
        return topScrollLocked;
    }

    private boolean isScrollLocked() {
        return scrollLocked;
    }

    private void onTopPullMove(MotionEvent event) {
        if (isTopScrollLocked()) {
            return;
        }

        int currentFirstVisibleItem = getFirstVisiblePosition();
        // Top pulls count only while the first visible position is 0.
        if (currentFirstVisibleItem == 0) {
            int curY = (int) event.getRawY();
            if (touchStartY == 0) {
                touchStartY = curY;
            }

            // The drag is divided by three to add resistance. For example, 300 px down gives an
            // offset of 100; with a 120 px hint, the padding becomes -20, so 100 px of the hint
            // show.
            topPullOffset = (curY - touchStartY) / 3;
            if (topPullOffset > 0) {
                topPadding = topPullOffset - topHintHeight;
                topHintView.setPadding(0, topPadding, 0, 0);
                if (canPullDown()) {
                    // Touch is taken from the list only when canPullDown also agrees.
                    consumedTouch = true;
                }
            }
        }
    }

    private void onBottomPullMove(MotionEvent event) {
        if (loadingState.isLoading()) {
            return;
        }

        if (isScrollLocked()) {
            return;
        }

        // The footer is shown on any such move, before canPullUp is checked.
        bottomHintView.show();
        if (!canPullUp()) {
            return;
        }

        int curY = (int) event.getRawY();
        if (touchStartY == 0) {
            touchStartY = curY;
        }

        bottomPullOffset = (curY - touchStartY) / 3;
        // Only upward drags, which give a negative offset, grow the bottom padding. For example,
        // 240 px up gives -80 and 80 px of padding.
        if (bottomPullOffset < 0) {
            bottomHintView.setPadding(0, 0, 0, -bottomPullOffset);
        }
    }

    private void onTopPullUp() {
        int currentFirstVisibleItem = getFirstVisiblePosition();
        if (currentFirstVisibleItem == 0) {
            if (isTopScrollLocked()) {
                return;
            }

            // The switch fires only when pulled further than the whole hint height, e.g. offset
            // 130 against a 120 px hint. The header is hidden again either way.
            if (pullListener != null && topPullOffset > topHintHeight) {
                pullListener.onPullDownAtTop();
            }
            topHintView.setPadding(0, -topHintHeight, 0, 0);
        }
    }

    private void onBottomPullUp(MotionEvent event) {
        if (loadingState.isLoading()) {
            return;
        }

        int lastVisibleItem = getLastVisiblePosition();
        // A bottom release counts only when the last visible item is the last item in the list.
        if (lastVisibleItem != getCount() - 1) {
            return;
        }

        if (isScrollLocked()) {
            return;
        }

        int curY = (int) event.getRawY();
        if (touchStartY == 0) {
            touchStartY = curY;
        }

        bottomPullOffset = (curY - touchStartY) / 3;
        // The threshold is 0.8 of the top hint's height. With 120 px it needs an offset above 96,
        // meaning a raw upward drag of more than 288 px.
        if (pullListener != null && (-bottomPullOffset) > (topHintHeight * 0.8)) {
            pullListener.onPullUpAtBottom();
        }
        bottomHintView.setPadding(0, 0, 0, 0);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down clears only the top offset. The bottom offset is recomputed from
                // touchStartY on each move and on release.
                touchStartY = (int) event.getRawY();
                topPullOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                onTopPullMove(event);
                onBottomPullMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTopPullUp();
                onBottomPullUp(event);
                touchStartY = 0;
                consumedTouch = false;
                break;
            default:
                // Any other action, such as cancel, also clears the start point and the consumed
                // flag, without firing a switch.
                touchStartY = 0;
                consumedTouch = false;
                break;
        }

        if (consumedTouch) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Empty on purpose: this list adds its footer only through addFooterView in initBottomHint.
     */
    @Override
    protected void initFooterView() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (null != userInputListener) {
                    // Distances are measured from the down point of the current gesture. Pager
                    // input is enabled only while horizontal travel exceeds vertical travel; the x
                    // distance is truncated to whole pixels.
                    int xDistance = Math.abs((int) (ev.getX() - downX));
                    float yDistance = Math.abs(ev.getY() - downY);
                    userInputListener.setUserInputEnabled(xDistance > yDistance);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isChineseLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Only the language code is checked, by whether it ends in "zh".
        if (configuration.locale.getLanguage().endsWith("zh")) {
            return true;
        }
        return false;
    }

    public void setViewPager2UserInput(ViewPagerInputSwitch l) {
        userInputListener = l;
    }
}
