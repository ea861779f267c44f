/*
 * A group card that shows the child data source of a TabContentData as pages in a pager, taken
 * from an injected PagerViewFactory or a ViewPager2 fallback. buildView creates the child layout,
 * the pager and the adapter binder. setData then configures the pager from the data, binds the
 * child layout and moves to the default item, so buildView must run first. Pager events go to a
 * TabContentEventSubscriber chosen by interaction type, which can drive the pager back through
 * PageChangeForwarder. unbind clears the data source and unsubscribes.
 */
package com.huawei.page.tabcontent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.huawei.educenter.AppLogger;
import com.huawei.educenter.BoundLayoutFactory;
import com.huawei.educenter.Visitor;
import com.huawei.educenter.DataBinder;
import com.huawei.educenter.DataChangeNotifier;
import com.huawei.educenter.FLayoutHolder;
import com.huawei.educenter.FLayoutRegistry;
import com.huawei.educenter.HorizontalLayoutAdapter;
import com.huawei.educenter.LayoutHost;
import com.huawei.educenter.ObservableAdapter;
import com.huawei.educenter.PagerViewFactory;
import com.huawei.educenter.TabContentEventSubscriber;
import com.huawei.educenter.TabSubscriberFactory;
import com.huawei.educenter.ViewPager2Delegate;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.card.GroupCard;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.flexiblelayout.data.FLDataSource;

import java.lang.ref.WeakReference;

public class TabContentCard extends GroupCard<TabContentData> implements FLayoutHolder {

    private FLayout childFLayout;

    private LayoutHost pager;

    private HorizontalLayoutAdapter pagerBinder;

    private PagerViewFactory pagerFactory;

    private FLContext hostLayout;

    private FLayoutRegistry injector;

    /**
     * When non-empty, replaces the data's interaction type at the next setData.
     */
    private String interactionOverride;

    /**
     * Null when the factory has no subscriber for the interaction type; every use checks for that.
     */
    private TabContentEventSubscriber pageChangeController;

    @Override
    public LayoutBinder getBoundFLayout() {
        // A new binder is created on each call.
        return BoundLayoutFactory.create(this);
    }

    @Override
    public FLayout getFLayout() {
        return childFLayout;
    }

    @Override
    public String getType() {
        return "tabcontent";
    }

    @Override
    public boolean visit(Visitor visitor) {
        // Returns false only when the visitor declines this card; this method does not visit child
        // pages.
        if (!visitor.visitCard(this)) {
            return false;
        }
        return true;
    }

    @Override
    protected View buildChildView(FLContext flContext, TabContentData tabContentData, ViewGroup viewGroup) {
        // Returns null because pages are built by the pager adapter, not per child by the group
        // card.
        return null;
    }

    @Override
    protected ViewGroup buildView(FLContext flContext, TabContentData data) {
        hostLayout = flContext;
        injector = FLayoutRegistry.getInstance(flContext.getContext());
        // The factory may be absent; createPager and the adapter factory then fall back to
        // defaults.
        pagerFactory = injector.get(PagerViewFactory.class);
        childFLayout = createChildLayout(flContext);
        // createPager also sets this card's root view to the pager container.
        pager = createPager(flContext);
        pagerBinder = new HorizontalLayoutAdapter(pager, new TabContentViewFactory(this));
        return pager.getContainer();
    }

    @Override
    public void setData(FLContext flContext, FLDataGroup group, TabContentData data) {
        if (data == null) {
            AppLogger.error("TabContent", "setData failed, nodeData is null");
            return;
        }
        // The child data source is built before it is read; if it is null, setData returns before
        // touching the pager.
        data.toDataSource();
        FLDataSource dataSource = data.getDataSource();
        if (dataSource == null) {
            AppLogger.error("TabContent", "setData failed, dataSource is null");
            return;
        }
        // The override is written into the data itself, so later reads of its interaction type see
        // it too.
        if (!TextUtils.isEmpty(interactionOverride)) {
            data.setInteractionType(interactionOverride);
        }
        pageChangeController = TabSubscriberFactory.create(data.getInteractionType());
        if (pageChangeController != null) {
            // The forwarder lets the subscriber move this pager, using the data's smooth-scroll
            // setting.
            pageChangeController.subscribe(this, new PageChangeForwarder(pager, data.isSmoothScroll()));
        }
        pager.setOrientation(data.getOrientation());
        pager.setOffscreenLimit(data.getOffscreenPageLimit());
        pager.setUserInputEnabled(data.isSupportLoop());
        // The data source is set before binding, and setCurrentItem runs last so the adapter
        // already has pages; false jumps without animation.
        childFLayout.setDataSource(dataSource);
        childFLayout.bind(pagerBinder);
        pager.setCurrentItem(data.getDefaultItem(), false);
    }

    public void setInteractionOverride(String interactionOverride) {
        this.interactionOverride = interactionOverride;
    }

    @Override
    public void setVisibility(int visibility) {
        if (getRootView() != null) {
            // Missing or hidden data forces GONE, whatever visibility was requested.
            if (getData() == null || !getData().isVisible()) {
                visibility = View.GONE;
            }
            getRootView().setVisibility(visibility);
        }
    }

    @Override
    public void unbind(FLContext flContext) {
        // The child layout loses its data source and is unbound, then the subscriber is detached.
        super.unbind(flContext);
        childFLayout.setDataSource(null);
        childFLayout.unbind();
        if (pageChangeController != null) {
            pageChangeController.unsubscribe();
        }
    }

    /**
     * Replays page events from the subscriber onto this pager. Scrolling is mirrored at once,
     * while a selection is only remembered and applied when scrolling goes idle. For example,
     * selecting 2 and then going idle calls setCurrentItem(2, smoothScroll); lastPosition starts
     * at 0.
     */
    private static class PageChangeForwarder implements TabContentEventSubscriber.TabEventListener {

        private final LayoutHost pager;

        private final boolean smoothScroll;

        private int lastPosition;

        public PageChangeForwarder(LayoutHost pager, boolean smoothScroll) {
            this.pager = pager;
            this.smoothScroll = smoothScroll;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            pager.scrollToOffset(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            lastPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                pager.setCurrentItem(lastPosition, smoothScroll);
            }
        }
    }

    /**
     * Builds the pager adapter, holding the card weakly and returning null once the card is gone.
     */
    private static class TabContentViewFactory implements DataBinder {
        private WeakReference<TabContentCard> cardRef;

        public TabContentViewFactory(TabContentCard card) {
            this.cardRef = new WeakReference<>(card);
        }

        @Override
        public DataChangeNotifier createAdapter(Context context, FLDataSource dataSource) {
            TabContentCard card = cardRef.get();
            if (card == null) {
                return null;
            }
            DataChangeNotifier adapter = null;
            // The injected factory goes first; ObservableAdapter over the given data source is
            // used when there is no factory or it returns null.
            if (card.pagerFactory != null) {
                adapter = card.pagerFactory.createAdapter(card.hostLayout, card.childFLayout, card.getData());
            }
            if (adapter == null) {
                adapter = new ObservableAdapter(dataSource);
            }
            return adapter;
        }
    }

    private LayoutHost createPager(FLContext flContext) {
        LayoutHost pager = null;
        if (pagerFactory != null) {
            pager = pagerFactory.createPager(flContext);
        }
        if (pager == null) {
            // Default pager, used when the factory is missing or returns null.
            pager = new ViewPager2Delegate(new ViewPager2(flContext.getContext()));
        }
        setRootView(pager.getContainer());
        // The subscriber field is read on each event, so a subscriber created later in setData
        // still gets events from this listener.
        pager.addPageListener(new LayoutHost.PageListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeController != null) {
                    pageChangeController.dispatchScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeController != null) {
                    pageChangeController.dispatchSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeController != null) {
                    pageChangeController.dispatchScrollState(state);
                }
            }
        });
        return pager;
    }

    private FLayout createChildLayout(FLContext flContext) {
        childFLayout = flContext.getFLayout().createChildFLayout();
        // The child layout shares the host layout's layout delegate.
        childFLayout.registerLayoutDelegate(flContext.getFLayout().getLayoutDelegate());
        return childFLayout;
    }

}
