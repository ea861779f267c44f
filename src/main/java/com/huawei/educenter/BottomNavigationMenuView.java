/*
 * Measures and lays out one row of bottom navigation items, using BottomNavigationItemView
 * children that this menu view creates itself. onMeasure fills itemWidths with one width per child
 * from the available width, then measures each visible child at exactly that width and the fixed
 * item height, and sizes itself to their sum. onLayout then places the children side by side in
 * child order, mirrored for right-to-left. Its FrameLayout params wrap content and centre it in
 * its parent.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.google.android.material.R;

public class BottomNavigationMenuView extends com.google.android.material.navigation.NavigationBarMenuView {

    /**
     * Pixel limits read once from the design library's dimension resources. The non-active pair
     * bounds unselected items in shifting mode; the active pair bounds the selected item, and
     * maxActiveItemWidth also caps every item in the even split.
     */
    private final int maxItemWidth;
    private final int minItemWidth;

    private final int maxActiveItemWidth;
    private final int minActiveItemWidth;

    /**
     * Fixed height used both for every child's exact height spec and for this view's own measured
     * height.
     */
    private final int itemHeight;
    /**
     * Scratch widths indexed by child position, rewritten on every onMeasure and read back in the
     * same pass; sized for five children.
     */
    private int[] itemWidths;
    /**
     * Read only by onMeasure; it stays false until the setter enables it, so the even split is
     * used by default.
     */
    private boolean itemHorizontalTranslationEnabled;

    public BottomNavigationMenuView(Context context) {
        super(context);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);

        Resources res = getResources();

        maxItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        minItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);

        maxActiveItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        minActiveItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);

        itemHeight = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_height);

        itemWidths = new int[5];

    }

    @Override
    protected com.google.android.material.navigation.NavigationBarItemView createNavigationBarItemView(Context context) {
        return new com.google.android.material.bottomnavigation.BottomNavigationItemView(context);
    }

    public boolean isItemHorizontalTranslationEnabled() {
        return itemHorizontalTranslationEnabled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed in child order at the widths onMeasure gave them, each spanning the
        // full height; GONE children take no space. In right-to-left the running offset counts
        // from the right edge: with width 344 and widths 150 and 97, the first child spans 194 to
        // 344 and the second 97 to 194.
        int count = getChildCount();

        int width = right - left;
        int height = bottom - top;

        int used = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                    child.layout(width - used - child.getMeasuredWidth(), 0, width - used,
                            height);
                } else {
                    child.layout(used, 0, child.getMeasuredWidth() + used, height);
                }
                used += child.getMeasuredWidth();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        androidx.appcompat.view.menu.MenuBuilder menu = getMenu();
        // The size is taken whatever the spec mode is, so it acts as the budget for all items.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // visibleCount comes from the menu's visible items and sizes the split, while the loops
        // below walk every child view.
        int visibleCount = menu.getVisibleItems().size();
        int childCount = getChildCount();

        int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);

        // When isShifting(...) holds for the label mode and item count and horizontal translation is
        // enabled, the selected item gets a wider share than the rest.
        if (isShifting(getLabelVisibilityMode(), visibleCount)
                && isItemHorizontalTranslationEnabled()) {
            View activeChild = getChildAt(getSelectedItemPosition());
            int activeItemWidth = minActiveItemWidth;
            // If the selected child is GONE it is not measured, minActiveItemWidth is used only
            // for the clamping below, and the loop gives that child 0.
            if (activeChild.getVisibility() != View.GONE) {
                activeChild.measure(MeasureSpec.makeMeasureSpec(maxActiveItemWidth,
                        MeasureSpec.AT_MOST), heightSpec);
                activeItemWidth = Math.max(activeItemWidth, activeChild.getMeasuredWidth());
            }

            int inactiveCount = visibleCount - (activeChild.getVisibility() != View.GONE ? 1 : 0);
            // The active width is the smaller of its capped measured width and what is left after
            // each inactive item gets minItemWidth. Example: width 1000, four visible items,
            // measured 150 within both active bounds, minItemWidth 56: min(1000 - 168, 150) = 150.
            int activeItemWidthFinal =
                    Math.min(width - (minItemWidth * inactiveCount),
                            Math.min(activeItemWidth, maxActiveItemWidth));
            int widthRemaining = width - activeItemWidthFinal;
            // Inactive items share the rest evenly, capped at maxItemWidth. The divisor guard
            // avoids dividing by zero when the selected item is the only visible one. Continuing
            // the example: 850 / 3 = 283, capped to a maxItemWidth of 96, leaving 850 - 288 = 562.
            int minItemWidthFinal = Math.min(widthRemaining / (inactiveCount == 0 ? 1 : inactiveCount),
                    maxItemWidth);
            widthRemaining -= minItemWidthFinal * inactiveCount;

            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i).getVisibility() != GONE) {
                    itemWidths[i] = i == getSelectedItemPosition() ? activeItemWidthFinal : minItemWidthFinal;
                    // At most one spare pixel goes to each visible child, in child order. So with
                    // 562 spare pixels only 4 are used, and the row measures 150 + 3 * 96 + 4 =
                    // 442.
                    if (widthRemaining > 0) {
                        itemWidths[i]++;
                        widthRemaining--;
                    }
                } else {
                    itemWidths[i] = 0;
                }
            }
        } else {
            // Even split capped at maxActiveItemWidth; the guard keeps the divisor at 1 when no
            // item is visible. Example: width 1000 with three visible items gives 333 each, and
            // the 1 spare pixel goes to the first visible child, so the widths are 334, 333 and
            // 333.
            int itemWidth = Math.min(width / (visibleCount == 0 ? 1 : visibleCount), maxActiveItemWidth);
            int widthRemaining = width - itemWidth * visibleCount;
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i).getVisibility() != GONE) {
                    itemWidths[i] = itemWidth;
                    if (widthRemaining > 0) {
                        itemWidths[i]++;
                        widthRemaining--;
                    }
                } else {
                    itemWidths[i] = 0;
                }
            }
        }

        int totalWidth = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(itemWidths[i], MeasureSpec.EXACTLY),
                        heightSpec);
                // The child's layout params width is overwritten with its measured width.
                child.getLayoutParams().width = child.getMeasuredWidth();
                totalWidth += child.getMeasuredWidth();

            }
        }
        // The width is exactly the sum of the children's measured widths, whatever the parent's
        // width mode. The height is resolved against the exact itemHeight spec.
        setMeasuredDimension(View.resolveSizeAndState(
                totalWidth, MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY), 0),
                View.resolveSizeAndState(itemHeight, heightSpec, 0));
    }

    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        this.itemHorizontalTranslationEnabled = enabled;
    }
}
