/*
 * Lays out a tabs node in a RelativeLayout that must hold one tab item child and one tab content
 * child. As the children are created, createChildView remembers each card, gives its view a fixed
 * id, and records whether the item came first. buildChildView then uses that order and the
 * orientation to pin the item and the content to opposite edges, and places the content next to
 * the item. setData passes the interaction type to the children before binding, then creates an
 * event binder, which unbind unsubscribes and drops.
 */
package com.huawei.educenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.page.tabs.TabsData;

public class TabsCard extends com.huawei.flexiblelayout.card.GroupCard<TabsData> {

    /**
     * Set in setData and cleared in unbind. It stays null when the factory returns no binder for
     * the interaction type.
     */
    private TabsEventBinder interaction;

    private com.huawei.flexiblelayout.card.Card tabItemCard;

    private com.huawei.flexiblelayout.card.Card tabContentCard;

    // true when the tab item child was built before the tab content child
    private boolean itemFirst;

    /**
     * Each id is looked up once by name. The content view's position rule refers to the item view
     * through its id.
     */
    interface TabViewIds {
        int itemViewId = ViewTagUtil.getViewId("TAB_ITEM_VIEW_ID");
        int contentViewId = ViewTagUtil.getViewId("TAB_CONTENT_VIEW_ID");
    }

    /**
     * Item children receive setInteractionType and content children receive
     * setInteractionOverride. Any other child is left unchanged.
     */
    private void propagateInteractionType(String defaultInteractionType) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            com.huawei.flexiblelayout.card.Card<com.huawei.flexiblelayout.data.FLCardData> card = getChildAt(i);
            if (card instanceof com.huawei.page.tabitem.TabItemCard) {
                com.huawei.page.tabitem.TabItemCard itemCard = (com.huawei.page.tabitem.TabItemCard) card;
                itemCard.setInteractionType(defaultInteractionType);
            } else if ((Object) card instanceof com.huawei.page.tabcontent.TabContentCard) {
                com.huawei.page.tabcontent.TabContentCard contentCard = (com.huawei.page.tabcontent.TabContentCard) (Object) card;
                contentCard.setInteractionOverride(defaultInteractionType);
            }
        }
    }

    @Override
    protected View createChildView(com.huawei.flexiblelayout.FLContext layout, com.huawei.flexiblelayout.card.Card child,
                     com.huawei.flexiblelayout.data.FLCardData data, ViewGroup viewGroup) {
        View view = super.createChildView(layout, child, data, viewGroup);
        if (child instanceof com.huawei.page.tabitem.TabItemCard) {
            tabItemCard = child;
            view.setId(TabViewIds.itemViewId);
            // itemFirst is set only when the item arrives while no content card exists yet, so an
            // order of content then item leaves it false.
            if (tabContentCard == null) {
                itemFirst = true;
            }
        } else if (child instanceof com.huawei.page.tabcontent.TabContentCard) {
            tabContentCard = child;
            view.setId(TabViewIds.contentViewId);
        }
        return view;
    }

    @Override
    protected View buildChildView(com.huawei.flexiblelayout.FLContext layout, TabsData defn,
                                  ViewGroup container) {
        View view = super.buildChildView(layout, defn, container);
        // Both cards are set only in createChildView, so it must have handled each child by this
        // point. Otherwise null is returned and no positioning rules are added.
        if (tabItemCard == null || tabContentCard == null) {
            AppLogger.warn("Tabs", "buildChildView failed, Tabs node should contain TabItem and TabContent.");
            return null;
        }
        // These casts require each child's root view to carry RelativeLayout params.
        RelativeLayout.LayoutParams itemLayoutParams =
                (RelativeLayout.LayoutParams) tabItemCard.getRootView().getLayoutParams();
        RelativeLayout.LayoutParams contentLayoutParams =
                (RelativeLayout.LayoutParams) tabContentCard.getRootView().getLayoutParams();
        int justBelow;
        // Any orientation other than exactly "horizontal" is treated as vertical. For example,
        // horizontal with the item first pins the item to the start, the content to the end, and
        // uses END_OF. Vertical with the content first puts the item at the bottom, the content at
        // the top, and uses ABOVE.
        if ("horizontal".contentEquals(defn.getOrientation())) {
            if (itemFirst) {
                itemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                justBelow = RelativeLayout.END_OF;
            } else {
                itemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                justBelow = RelativeLayout.START_OF;
            }
        } else {
            if (itemFirst) {
                itemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                justBelow = RelativeLayout.BELOW;
            } else {
                itemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                justBelow = RelativeLayout.ABOVE;
            }
        }
        // Anchoring the content to the item's id makes it occupy the space between the item and
        // the opposite parent edge.
        contentLayoutParams.addRule(justBelow, TabViewIds.itemViewId);

        // The params are set back on each view so that the added rules take effect.
        tabItemCard.getRootView().setLayoutParams(itemLayoutParams);
        tabContentCard.getRootView().setLayoutParams(contentLayoutParams);
        return view;
    }

    @Override
    public String getType() {
        return "tabs";
    }

    @Override
    protected ViewGroup buildView(com.huawei.flexiblelayout.FLContext context, TabsData defn) {
        RelativeLayout layout = new RelativeLayout(context.getContext());
        // Tabs fill the page: the content takes what the tab items leave.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void setData(com.huawei.flexiblelayout.FLContext context, com.huawei.flexiblelayout.data.FLDataGroup data, TabsData defn) {
        // Without both children nothing is applied: no interaction types, no data, and no binder.
        if (tabItemCard == null || tabContentCard == null) {
            AppLogger.warn("Tabs", "setData failed, Tabs node should contain TabItem and TabContent.");
            return;
        }
        // The children receive the interaction type before super.setData runs.
        propagateInteractionType(defn.getInteractionType());
        super.setData(context, data, defn);
        interaction = TabsEventBinderFactory.create(defn.getInteractionType());
        if (interaction != null) {
            // The steps run in order: the default item index is set, then subscribe links this
            // card with both children, then awaitTabItemReady is called.
            interaction.setCurrentTabIndex(defn.getDefaultItem());
            interaction.subscribe(this, tabItemCard, tabContentCard);
            interaction.awaitTabItemReady();
        }
    }

    @Override
    public void unbind(com.huawei.flexiblelayout.FLContext layout) {
        // Clearing the binder after unsubscribing lets a later setData create a new one.
        super.unbind(layout);
        if (interaction != null) {
            interaction.unsubscribe();
            interaction = null;
        }
    }
}
