/*
 * Builds a tab card whose view comes from a subclass-supplied TabController and whose child cards
 * are the tab buttons. buildView must run first: it creates the controller and routes its tab
 * events to the current interaction handler. setData then binds each child card to the controller
 * by position. It also picks an interaction handler from the interaction type, feeds page events
 * back to the controller through TabPageListener, and selects the default tab.
 */
package com.huawei.page.tabitem;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.educenter.AppLogger;
import com.huawei.educenter.EventFactory;
import com.huawei.educenter.TabSelectionBase;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLDataGroup;

/**
 * 标签页组件
 *
 * @param <T> TabItem数据模型
 */
public abstract class TabItemCard<T extends TabItemData> extends com.huawei.flexiblelayout.card.GroupCard<T> {
    /**
     * Set in buildView; buildChildView skips child creation while it is null, but setData and
     * TabPageListener use it without a check.
     */
    private TabController tabController;

    /**
     * 交互类型
     */
    private String interactionType;

    /**
     * 各个标签的交互处理
     */
    private TabSelectionBase interactionHandler;

    /**
     * The listener reads interactionHandler at each event instead of capturing it, so a handler
     * created later in setData still receives tab events, and events arriving while it is null are
     * dropped.
     */
    private void addTabListener() {
        if (tabController == null) {
            return;
        }
        tabController.setTabListener(new TabController.TabListener() {
            @Override
            public void onTabSelected(int position) {
                if (interactionHandler != null) {
                    interactionHandler.onTabSelected(position);
                }
            }

            @Override
            public void onTabUnselected(int position) {
                if (interactionHandler != null) {
                    interactionHandler.onTabUnselected(position);
                }
            }

            @Override
            public void onTabReselected(int position) {
                if (interactionHandler != null) {
                    interactionHandler.onTabReselected(position);
                }
            }
        });
    }

    @Override
    protected View buildChildView(FLContext context, T cardData,
            ViewGroup parent) {
        if (tabController != null) {
            for (int i = 0; i < cardData.getSize(); ++i) {
                FLCardData itemData = cardData.getChild(i);
                com.huawei.flexiblelayout.card.Card card;
                // Node data gets a node card and other data a plain card, both chosen by the
                // data's type; types with no card are skipped, so there can be fewer children than
                // cardData.getSize().
                if (itemData instanceof FLNodeData) {
                    card = createNode(itemData.getType());
                } else {
                    card = createCard(itemData.getType());
                }
                if (card == null) {
                    continue;
                }
                // 创建子视图并添加为子节点
                createChildView(context, card, itemData, parent);
                addChild(card);
            }
        }
        // Returns null because each child view is created under parent and its card is added to
        // this group directly.
        return null;
    }

    @Override
    protected ViewGroup buildView(FLContext context, T cardData) {
        tabController = createTabController(context);
        addTabListener();
        return tabController.getView();
    }

    /**
     * 创建tab控制器，由子类实现
     *
     * @param context 控件上下文
     * @return TabController
     */
    protected abstract TabController createTabController(FLContext context);

    @Override
    public void setData(FLContext context, FLDataGroup nodeData, T data) {
        super.setData(context, nodeData, data);
        // Clearing first keeps bindings from an earlier setData from mixing with the new
        // positions.
        tabController.clearTabs();
        for (int position = 0; position < getChildCount(); position++) {
            com.huawei.flexiblelayout.card.Card<FLCardData> tabButton = getChildAt(position);
            if (tabButton == null) {
                AppLogger.log("TabItem", "addChild tabButton is null. position = " + position);
                // A null child ends setData here, so no interaction handler is attached and no
                // default tab is selected for this bind.
                return;
            }
            tabController.bindTabButton(tabButton, position);
        }

        // A value given to setInteractionType before setData overrides the one read from the data.
        if (!TextUtils.isEmpty(interactionType)) {
            data.setInteractionType(interactionType);
        }

        interactionHandler = EventFactory.createEvent(data.getInteractionType());
        if (interactionHandler != null) {
            interactionHandler.attach(this, new TabPageListener(tabController));
        }

        // 设置默认选中项
        tabController.onPageSelected(data.getDefaultItem());
    }

    /**
     * 设置交互类型
     *
     * @param interactionType 交互类型
     */
    public void setInteractionType(String interactionType) {
        this.interactionType = interactionType;
    }

    @Override
    public void unbind(FLContext context) {
        super.unbind(context);
        // Only the handler is cleared here; the controller's tab bindings are reset by the next
        // setData.
        if (interactionHandler != null) {
            interactionHandler.clear();
        }
    }

    private static class TabPageListener implements TabSelectionBase.TabPageListener {
        private final TabController tabController;

        /**
         * PageListener构造器
         *
         * @param tabController tab控制器
         */
        public TabPageListener(TabController tabController) {
            this.tabController = tabController;
        }

        @Override
        public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
            tabController.onPageScrolled(position, offset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            tabController.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            tabController.onScrollStateChanged(state);
        }
    }
}
