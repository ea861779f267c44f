/*
 * Lays out one toolbar cell that wraps a single styled text view, and can switch the cell to a
 * disabled look. Both constructors run init. init builds and adds the text view, then reads an
 * optional action attribute from XML and hands the text view and the decoded action to
 * ToolBarActions.listener. That static listener therefore has to be set before any icon carrying
 * the action attribute is inflated. The field textView is assigned only at the end of init, after
 * the listener call.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.ColorRes;
import com.huawei.educenter.DimenRes;
import com.huawei.educenter.DrawableRes;
import com.huawei.educenter.ScreenUtils;
import com.huawei.educenter.StyleRes;
import com.huawei.educenter.StyleableRes;
import com.huawei.educenter.TextViewStyler;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class ToolBarIcon extends LinearLayout {
    private TextView textView;

    public ToolBarIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ToolBarIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public interface ActionListener {
        void onItemAction(TextView textView, ToolBarActions.ToolBarAction action);
    }

    private void init(Context context, AttributeSet attrs) {
        int space = this.getContext().getResources()
                .getDimensionPixelSize(DimenRes.appgallery_card_elements_margin_xl);
        this.setMinimumHeight(
                this.getContext().getResources().getDimensionPixelSize(DimenRes.appgallery_hwtoolbar_split_menu_height));
        this.setPadding(space, 0, space, 0);
        // The icon's own attrs are passed to the text view constructor, so attributes written on
        // the icon in XML also reach the inner text.
        TextView textView = new HwTextView(context, attrs);
        textView.setCompoundDrawablePadding(this.getContext().getResources()
                .getDimensionPixelSize(DimenRes.appgallery_card_elements_margin_s));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextAppearance(getContext(), StyleRes.AppGallery_Widget_Toolbar_Menu);
        this.addView(textView);
        this.setBackgroundResource(DrawableRes.toolbar_icon_background);
        if (attrs != null) {
            TypedArray typedArray = context
                    .obtainStyledAttributes(attrs, StyleableRes.toolbar_icon_attrs);
            final int itemCount = typedArray.getIndexCount();
            // Only attributes actually present in the XML are visited, and the loop stops at the
            // first match for the action attribute.
            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                int attr = typedArray.getIndex(itemIndex);
                if (StyleableRes.toolbar_icon_action == attr) {
                    // A missing value defaults to 0, which is REFRESH. A code outside 0 to 11
                    // makes fromCode throw out of the constructor.
                    ToolBarActions.ToolBarAction action = ToolBarActions.ToolBarAction.fromCode(
                            typedArray.getInt(StyleableRes.toolbar_icon_action, 0));
                    // The listener gets the local text view before it is stored in the field, so
                    // it can set text and drawables while the icon is being built.
                    ToolBarActions.listener.onItemAction(textView, action);
                    break;
                }
            }
            // After recycle the TypedArray goes back to the framework pool and must not be read
            // again.
            typedArray.recycle();
        }
        this.textView = textView;
        TextViewStyler.apply(this.textView);
    }

    public TextView getTextView() {
        return this.textView;
    }

    /**
     * Does nothing if the drawable is null. Otherwise it shows the drawable above the text,
     * applies the disabled text color and disables both the text view and this layout. Bounds are
     * set first because setCompoundDrawables draws with the drawable's existing bounds, so each
     * side is 24 dp converted to pixels.
     */
    public void setDisable(Drawable drawable) {
        if ((drawable == null) || (textView == null)) {
            return;
        }
        int size = ScreenUtils.dpToPx(AppContextHolder2.getInstance().getContext(), 24);
        drawable.setBounds(0, 0, size, size);

        int textColor = getResources().getColor(ColorRes.toolbar_icon_disabled_text);
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setEnabled(false);
        textView.setTextColor(textColor);
        setEnabled(false);
    }
}
