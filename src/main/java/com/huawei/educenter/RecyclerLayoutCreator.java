/*
 * Interceptor in a scroller-creation chain that builds a LayoutScroller for layouts shown in a
 * ViewPager2. It takes the layout and data loader from the request. When the layout view is
 * absent, is not a ViewPager2, or its first child is not a RecyclerView, it defers to the next
 * interceptor through proceed. Otherwise it binds that RecyclerView into a scroller that uses the
 * loader's scroll options.
 */
package com.huawei.educenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.flexiblelayout.FLayout;

class RecyclerLayoutCreator implements InterceptorChain.Interceptor<ScrollerFactory.Request, LayoutScroller> {
    RecyclerLayoutCreator() {
    }

    @Override
    public LayoutScroller create(InterceptorChain.Chain<ScrollerFactory.Request, LayoutScroller> chain) {
        FLayout layout = chain.request().getLayout();
        CardDataLoader dataLoader = chain.request().getDataLoader();
        LayoutAdapter layoutView = layout.getLayoutView();
        if (layoutView == null || !(layoutView.getView() instanceof ViewPager2)) {
            return chain.proceed(chain.request());
        }
        // ViewPager2 hosts its pages in an internal RecyclerView as its first child; the type is
        // still checked below rather than assumed.
        View childAt = ((ViewPager2) layoutView.getView()).getChildAt(0);
        if (!(childAt instanceof RecyclerView)) {
            return chain.proceed(chain.request());
        }
        RecyclerView recyclerView = (RecyclerView) childAt;
        RecyclerViewWrapper wrapper = new RecyclerViewWrapper(recyclerView);
        RecyclerLayoutBinder binder = new RecyclerLayoutBinder(layout, dataLoader, recyclerView);
        LayoutScroller scroller = new LayoutScroller(binder);
        scroller.setRecyclerWrapper(wrapper);
        scroller.setScrollOptions(dataLoader.getScrollOptions());
        return scroller;
    }
}
