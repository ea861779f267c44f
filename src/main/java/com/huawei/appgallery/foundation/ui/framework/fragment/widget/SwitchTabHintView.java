/*
 * A hint row with an arrow image, a direction text and a next-tab text, inflated once from a
 * layout in either constructor. Callers set the direction text, the arrow rotation and the tab
 * name, and toggle the whole inflated row with hide and show. Every setter does nothing while its
 * view is null.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.educenter.IdRes;
import com.huawei.educenter.LayoutRes;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * @description 切换Tab提示语View
 */
public class SwitchTabHintView extends LinearLayout {

    private ImageView arrowImage;

    private HwTextView directionText;

    private HwTextView nextTabText;

    private View rootView;

    public SwitchTabHintView(Context context) {
        super(context);
        initView(context);
    }

    public SwitchTabHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflated without a parent, so the root gets the full-width, wrap-content params given to
     * addView.
     */
    private void initView(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        rootView = LayoutInflater.from(context).inflate(LayoutRes.switch_tab_hint_view, null);
        arrowImage = (ImageView) rootView.findViewById(IdRes.hint_arrow);
        directionText = (HwTextView) rootView.findViewById(IdRes.hint_direction);
        nextTabText = (HwTextView) rootView.findViewById(IdRes.hint_next_tab);

        addView(rootView, layoutParams);
    }

    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public void show() {
        // Visibility changes only from GONE, so a row that is INVISIBLE stays invisible.
        if (rootView != null && rootView.getVisibility() == View.GONE) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void setDirection(int resId) {
        if (directionText != null) {
            directionText.setText(resId);
        }
    }

    /**
     * Rotation is in degrees, through View.setRotation. The switching list passes 180 for its top
     * hint, flipping the arrow, and 0 for its bottom hint.
     */
    public void setImgRotation(int rotation) {
        if (arrowImage != null) {
            arrowImage.setRotation(rotation);
        }
    }

    /**
     * The switching list calls this only for a nonempty name on a device whose language ends in
     * "zh". Otherwise the layout's own text stays.
     */
    public void setNextTab(String nextTabName) {
        if (nextTabText != null) {
            nextTabText.setText(nextTabName);
        }
    }
}
