// Stand-in for the uikit HwViewPager: a ViewPager that can loop, so paging past the last page shows the first.
package com.huawei.uikit.phone.hwviewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class HwViewPager extends ViewPager {
    /** Pages of the looping adapter per page of the caller's adapter, so either end is far away. */
    private static final int LOOP_ROUNDS = 1000;

    private boolean supportLoop;
    private PagerAdapter userAdapter;

    public HwViewPager(Context context) {
        super(context);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes effect at the next setAdapter. */
    public void setSupportLoop(boolean supportLoop) {
        this.supportLoop = supportLoop;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        userAdapter = adapter;
        if (!supportLoop || adapter == null) {
            super.setAdapter(adapter);
            return;
        }
        LoopAdapter loop = new LoopAdapter(adapter);
        super.setAdapter(loop);
        int count = adapter.getCount();
        if (count > 1) {
            setCurrentItem(count * (LOOP_ROUNDS / 2), false);
        }
    }

    /** The adapter the caller set, not the looping wrapper. */
    @Override
    public PagerAdapter getAdapter() {
        return userAdapter;
    }

    /** Repeats the wrapped adapter's pages; a single page does not loop. */
    private static final class LoopAdapter extends PagerAdapter {
        private final PagerAdapter pages;

        LoopAdapter(PagerAdapter pages) {
            this.pages = pages;
            pages.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            int count = pages.getCount();
            return count > 1 ? count * LOOP_ROUNDS : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return pages.instantiateItem(container, position % pages.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pages.destroyItem(container, position % pages.getCount(), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return pages.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
