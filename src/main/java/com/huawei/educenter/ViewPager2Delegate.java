/*
 * Adapts a ViewPager2 to the LayoutHost contract. The constructor forces full-size layout params
 * and, once per process, registers a RecyclerLayoutCreator with the listener contract's creator
 * registry. Page listeners are wrapped in ViewPager2 callbacks, and bound adapters go straight to
 * the pager. Scrolling and orientation act on the pager's first child, its internal RecyclerView,
 * and only when that child uses a LinearLayoutManager.
 */
package com.huawei.educenter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Map;

public final class ViewPager2Delegate extends LayoutHost<ViewPager2, ObservableAdapter> {

    /**
     * Static, so the first instance created in the process performs the registration and every
     * later instance skips it.
     */
    private static boolean initialized = false;
    private ObservableAdapter data;
    /**
     * Maps each caller's page listener to the ViewPager2 callback that wraps it.
     */
    private Map<PageListener, ViewPager2.OnPageChangeCallback> pageListeners = new ArrayMap<>();

    public ViewPager2Delegate(ViewPager2 viewPager2) {
        super(viewPager2.getContext(), viewPager2);
        resetLayoutParams(viewPager2);
        initOnce(viewPager2.getContext());
    }

    private int parseOrientation(String orientation) {
        // Only the exact, case-sensitive text "vertical" selects vertical; any other value gives
        // horizontal, and a null argument throws.
        return "vertical".contentEquals(orientation) ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
    }

    private static void initOnce(Context context) {
        if (!initialized) {
            initialized = true;
            registerScrollListener(context);
        }
    }

    private void resetLayoutParams(ViewPager2 viewPager2) {
        ViewGroup.LayoutParams layoutParams = viewPager2.getLayoutParams();
        // Existing params are reused with both dimensions set to MATCH_PARENT, so parent-specific
        // params keep their type; plain params are created only when none exist, and
        // setLayoutParams applies either one.
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        viewPager2.setLayoutParams(layoutParams);
    }

    private static void registerScrollListener(Context context) {
        LayoutListenerContract listenerContract = FLayoutRegistry.getInstance(context).get(LayoutListenerContract.class);
        // Registers only when the contract from FLayoutRegistry is a ListenerHost; otherwise
        // nothing is registered, yet initOnce has already marked initialization done.
        if (listenerContract instanceof ListenerHost) {
            ((ListenerHost) listenerContract).getCreatorRegistry()
                    .register(new RecyclerLayoutCreator());
        }
    }

    @Override
    public void addPageListener(PageListener pageListener) {
        PageChangeAdapter changeCallback = new PageChangeAdapter(pageListener);
        this.view.registerOnPageChangeCallback(changeCallback);
        pageListeners.put(pageListener, changeCallback);
    }

    @Override
    public ViewGroup getContainer() {
        return this.view;
    }

    @Override
    public void scrollToOffset(int position, float offset, int offsetPixels) {
        View child = getContainer().getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) child).getLayoutManager();
            // The offset fraction becomes a negative pixel offset from the container width: with a
            // width of 1080 and an offset of 0.25, the position is shown at -270, a quarter page
            // toward the start.
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, -(int) (getContainer().getWidth() * offset));
            }
        }
    }

    @Override
    public void setCurrentItem(int index, boolean smoothScroll) {
        this.view.setCurrentItem(index, smoothScroll);
    }

    @Override
    public void setOffscreenLimit(int limit) {
        this.view.setOffscreenPageLimit(limit);
    }

    @Override
    public void setOrientation(String orientation) {
        View child = getContainer().getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) child).getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).setOrientation(parseOrientation(orientation));
            }
        }
    }

    @Override
    public void setUserInputEnabled(boolean enable) {
    }

    @Override
    public void clearAdapter() {
        this.view.setAdapter(null);
    }

    @Override
    public ObservableAdapter getAdapter() {
        return this.data;
    }

    @Override
    public void bindData(ObservableAdapter contentAdapter) {
        // Null is rejected with IllegalArgumentException; a valid adapter is both kept for
        // getAdapter and set on the pager.
        if (contentAdapter == null) {
            throw new IllegalArgumentException("bindData failed, contentAdapter is null");
        }
        data = contentAdapter;
        this.view.setAdapter(data);
    }

    /**
     * Forwards each ViewPager2 page event to the wrapped listener and drops events when that
     * listener is null.
     */
    private static class PageChangeAdapter extends ViewPager2.OnPageChangeCallback {

        private LayoutHost.PageListener listener;

        public PageChangeAdapter(PageListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageSelected(int position) {
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (listener != null) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }
}
