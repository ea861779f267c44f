/*
 * Adapts a material TabLayout to the page library's TabController. bindTabButton adds one text tab
 * per button, and the pager calls onPageScrolled and onPageSelected to move the indicator and the
 * selection. setTabListener forwards the user's tab choices back by position, keeping one wrapper
 * listener in a field so it can be swapped. clearTabs empties the bar before a fresh round of
 * binding.
 */
package com.huawei.educenter;

import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.huawei.flexiblelayout.card.Card;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.page.tabitem.TabController;
import com.huawei.page.tabitem.tabbutton.TabButtonData;

/** Tab bar of sub tabs: a material TabLayout with one text tab per tab button. */
public class SubTabController implements TabController {
    private final TabLayout tabLayout;
    private TabLayout.OnTabSelectedListener selectedListener;

    public SubTabController(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public ViewGroup getView() {
        return tabLayout;
    }

    @Override
    public void bindTabButton(Card<FLCardData> tabButton, int position) {
        Object data = tabButton.getData();
        // Data other than TabButtonData yields a tab with null text rather than an error.
        String name = data instanceof TabButtonData ? ((TabButtonData) data).getName() : null;
        // Inserted without being selected, so binding does not fire the tab listener. The position
        // must lie between 0 and the current tab count.
        tabLayout.addTab(tabLayout.newTab().setText(name), position, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Moves the indicator along with the swipe. For example, position 1 with offset 0.5 puts
        // it halfway between tabs 1 and 2.
        tabLayout.setScrollPosition(position, positionOffset, false);
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // A null tab, from a position out of range, is ignored. An already selected tab is not
        // selected again, so a page change the tab itself started does not loop back through the
        // listener.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    @Override
    public void setTabListener(TabListener tabListener) {
        // Removes the previous wrapper first, so only one listener reports each change.
        if (selectedListener != null) {
            tabLayout.removeOnTabSelectedListener(selectedListener);
        }
        selectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getPosition gives the tab's index at the time of the report, which shifts if
                // tabs are inserted before it.
                tabListener.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabListener.onTabUnselected(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tabListener.onTabReselected(tab.getPosition());
            }
        };
        tabLayout.addOnTabSelectedListener(selectedListener);
    }

    @Override
    public void clearTabs() {
        // The selection listener stays attached and also serves tabs bound afterwards.
        tabLayout.removeAllTabs();
    }

    @Override
    public void onScrollStateChanged(int state) {
    }
}
