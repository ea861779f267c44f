/*
 * Drives a Material BottomNavigationView as a TabController. Each TabButtonData card becomes a
 * menu item whose id is the tab index; its icon is loaded asynchronously and set once ready, and
 * the first card's style names set the active and inactive text appearance. Pager callbacks keep
 * the selection in step: onPageSelected records the position but applies it at once only until the
 * first onPageScrolled. After that, the recorded position is applied when scrolling goes idle.
 * Taps reach the TabListener through NavigationListener. clearTabs resets the menu, the position
 * and the scroll flag, but not styleApplied.
 */
package com.huawei.educenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.flexiblelayout.card.Card;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.page.tabitem.TabController;
import com.huawei.page.tabitem.tabbutton.TabButtonData;

public class BottomTabItemView implements TabController {
    private final BottomNavigationView navigationView;
    private final Context context;
    /**
     * Last page position from onPageSelected, applied when the pager goes idle; clearTabs resets
     * it to 0.
     */
    private int selectedPosition;

    /**
     * True until the first onPageScrolled; after that, onPageSelected only records the position.
     */
    private boolean navigationEnabled = true;
    private boolean styleApplied;

    public BottomTabItemView(BottomNavigationView navigationView) {
        this.context = navigationView.getContext();
        this.navigationView = navigationView;
        // A null tint list shows the loaded icon drawables in their own colours.
        navigationView.setItemIconTintList(null);
        // 始终显示标签
        navigationView.setLabelVisibilityMode(1);
    }

    @Override
    public ViewGroup getView() {
        return navigationView;
    }

    @Override
    public void bindTabButton(Card<FLCardData> card, int index) {
        // Cards of any other data type add no menu item.
        if (!(card.getData() instanceof TabButtonData)) {
            return;
        }
        TabButtonData buttonData = (TabButtonData)card.getData();
        applyTextStyles(buttonData);
        Menu menu = navigationView.getMenu();
        // The item id is the tab index, so setSelectedItemId(position), findItem(index) and the
        // ids the listener reports all use tab indices.
        menu.add(Menu.NONE, index, Menu.NONE, buttonData.getName());

        ImageLoadParams request = new ImageLoadParams(buttonData.getIcon(), null, null);
        // The icon arrives later and the callback looks the item up again by id. If clearTabs ran
        // meanwhile and no item has that id, the drawable is dropped.
        FLayoutRegistry.getInstance(context).get(ItemHolder.class).getItem().loadDrawable(context, request)
                .addOnSuccessListener(drawable -> setTabIcon(index, drawable));
    }

    private void setTabIcon(int index, Drawable drawable) {
        Menu menu = navigationView.getMenu();
        MenuItem item = menu.findItem(index);
        if (item != null) {
            item.setIcon(drawable);
        }
    }

    /**
     * TabButton 设置选中与未选中的文字样式
     *
     * @param btnData 按钮数据
     */
    private void applyTextStyles(TabButtonData btnData) {
        if (styleApplied) {
            return;
        }
        // Set before the lookups, so only the first button ever bound decides the text styles,
        // even across clearTabs.
        styleApplied = true;

        String normalStyle = btnData.getNormalStyle();
        if (!TextUtils.isEmpty(normalStyle)) {
            // getIdentifier resolves the style name among this package's resources.
            int normalStyleId = context.getResources().getIdentifier(normalStyle, "style",
                    context.getPackageName());
            navigationView.setItemTextAppearanceInactive(normalStyleId);
        }

        String selectedStyle = btnData.getSelectedStyle();
        if (!TextUtils.isEmpty(selectedStyle)) {
            int selectedStyleId = context.getResources().getIdentifier(selectedStyle, "style",
                    context.getPackageName());
            navigationView.setItemTextAppearanceActive(selectedStyleId);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
        // 页面滚动后，onPageSelected 不再直接同步选中项
        navigationEnabled = false;
    }

    @Override
    public void onPageSelected(int position) {
        // Recorded even when not applied, so onScrollStateChanged can apply it later.
        selectedPosition = position;
        if (navigationEnabled) {
            navigationView.setSelectedItemId(position);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            // 滚动停止后同步选中项
            navigationView.setSelectedItemId(selectedPosition);
        }
    }

    @Override
    public void setTabListener(TabController.TabListener listener) {
        NavigationListener navigationListener = new NavigationListener(listener);
        navigationView.setOnNavigationItemSelectedListener(navigationListener);
        // One instance handles both callbacks. Each call here builds a new listener whose
        // lastItemId starts at -1.
        navigationView.setOnNavigationItemReselectedListener(navigationListener);
    }

    @Override
    public void clearTabs() {
        navigationView.getMenu().clear();
        selectedPosition = 0;
        navigationEnabled = true;
    }

    private static class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener,
            BottomNavigationView.OnNavigationItemReselectedListener {
        /**
         * -1 means nothing has yet been selected through this listener.
         */
        private int lastItemId = -1;
        private TabController.TabListener listener;

        public NavigationListener(TabController.TabListener listener) {
            this.listener = listener;
        }

        /**
         * Reports the new id as selected, then passes the previously selected id to
         * onTabUnselected. The first selection reports no previous id.
         */
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            AppLogger.d("BottomTabItemView",
                    "onNavigationItemSelected, " + item.getItemId());
            listener.onTabSelected(item.getItemId());
            if (lastItemId != -1) {
                listener.onTabUnselected(lastItemId);
            }
            lastItemId = item.getItemId();
            // Returning true lets the view show the item as selected.
            return true;
        }

        /**
         * A tap on the current item goes to onTabReselected with its id and leaves lastItemId
         * unchanged.
         */
        @Override
        public void onNavigationItemReselected(@NonNull MenuItem item) {
            AppLogger.d("BottomTabItemView",
                    "onNavigationItemReselected, " + item.getItemId());
            listener.onTabReselected(item.getItemId());
        }
    }
}
