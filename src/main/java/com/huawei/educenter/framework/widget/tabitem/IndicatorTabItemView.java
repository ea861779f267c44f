/*
 * Implements TabController by showing one dot indicator instead of tab buttons. bindTabButton adds
 * a PageIndicatorView to the container on its first call and sets the dot count to position + 1 on
 * every call. onPageSelected records currentPosition, moves the highlight and sends two local
 * broadcasts that read that same field. clearTabs empties the container and resets all state, so
 * the next set of tabs builds a fresh indicator. isSetDefault starts true, any scroll clears it,
 * and it only affects a log line.
 */
package com.huawei.educenter.framework.widget.tabitem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.DisplayUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.educenter.wear.R;
import com.huawei.page.tabitem.TabController;
import com.huawei.page.tabitem.tabbutton.TabButtonData;

/**
 * 自定义View--指示器
 */
public class IndicatorTabItemView implements TabController {

    private final LinearLayout container;

    private PageIndicatorView indicatorView;

    private int currentPosition;

    private boolean isSetDefault = true;

    public IndicatorTabItemView(final LinearLayout linearLayout) {
        // The container owns the indicator once it has been added, so getView returns the
        // indicator along with the layout.
        container = linearLayout;
    }

    /**
     * The indicator is created once per set of tabs; later calls reuse it.
     */
    private void addIndicator(Context context) {
        // The null check creates the indicator only once per set of tabs; clearTabs sets it back
        // to null so it can be rebuilt.
        if (indicatorView == null) {
            indicatorView = new PageIndicatorView(context);
            indicatorView.setRadius(DisplayUtils.dpToPx(context, 3));
            indicatorView.setBorderWidth(DisplayUtils.dpToPx(context, 2));
            indicatorView.setSelectColor(Color.parseColor("#007DFF"));
            indicatorView.setDotNormalColor(Color.parseColor("#A6FFFFFF"));
            indicatorView.setSpace(DisplayUtils.dpToPx(context, 2));
            indicatorView.setFillMode(PageIndicatorView.FillMode.NONE);
            indicatorView.setBackgroundResource(R.drawable.indicator_shape_gradient_masker_bg);
            container.addView(indicatorView.getRootView());
        }
    }

    private void sendBroadcasts() {
        Context context = container.getContext();
        // The first broadcast says the top icon should be hidden and carries the hash code of the
        // container's context. The second broadcast carries the page position just selected.
        Intent intent = new Intent("show_top_icon");
        intent.putExtra("hashCode", context.hashCode());
        intent.putExtra("isShow", false);
        LocalBroadcastManager.getInstance(container.getContext()).sendBroadcast(intent);

        Intent inten = new Intent("COURSE_PAGE_IS_VISIBLE");
        inten.putExtra("CUR_POSITION", currentPosition);
        LocalBroadcastManager.getInstance(context).sendBroadcast(inten);
    }

    private void setIndicatorCount(int indicatorCount) {
        if (indicatorView != null) {
            indicatorView.setCount(indicatorCount);
        }
    }

    @Override
    public ViewGroup getView() {
        return container;
    }

    @Override
    public void bindTabButton(com.huawei.flexiblelayout.card.Card<com.huawei.flexiblelayout.data.FLCardData> card, int position) {
        // Cards whose data is not a TabButtonData are ignored entirely.
        if (card.getData() instanceof TabButtonData) {
            addIndicator(container.getContext());
            // The dot count follows the last bound position, so binding positions 0, 1 and 2 in
            // order leaves 3 dots.
            setIndicatorCount(position + 1);
            AppLog.info2("IndicatorTabItemView", "addChild position: " + position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        isSetDefault = false;
    }

    @Override
    public void onPageSelected(int position) {
        AppLog.info2("IndicatorTabItemView",
            "setCurrentPosition position: " + position + ", indicatorView == null ? " + (indicatorView == null));

        currentPosition = position;

        // Only logs whether a page was selected before any scroll happened; it changes nothing
        // else.
        if (isSetDefault) {
            AppLog.info2("IndicatorTabItemView", "setCurrentPosition mIsSetDefault");
        }

        // A selection that arrives before any tab button is bound still updates currentPosition
        // and sends the broadcasts, but nothing is highlighted.
        if (indicatorView != null) {
            indicatorView.updateSelectPosition(currentPosition);
        }
        sendBroadcasts();
    }

    @Override
    public void setTabListener(TabController.TabListener listener) {
    }

    @Override
    public void clearTabs() {
        // Removing the views and nulling the indicator must go together. If the field kept the old
        // view, addIndicator would skip creating a new one and nothing would be re-added to the
        // emptied container.
        container.removeAllViews();
        indicatorView = null;
        currentPosition = 0;
        isSetDefault = true;
    }

    @Override
    public void onScrollStateChanged(int state) {
    }
}
