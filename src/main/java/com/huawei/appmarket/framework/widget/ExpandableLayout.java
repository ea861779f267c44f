/*
 * A FrameLayout that both of its constructors tag with the string "expandable" through initView.
 * It also keeps a listener of the OnExpandStatusChangeListener type, set by its setter.
 */
package com.huawei.appmarket.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private boolean expanded = false;
    private OnExpandStatusChangeListener expandStatusListener;
    private int animDuration = 300;
    private boolean animating = false;

    public interface OnExpandStatusChangeListener {
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors call this, so every instance built through them carries the same tag,
     * which callers can match with getTag or findViewWithTag.
     */
    private void initView() {
        setTag("expandable");
    }

    public void setOnExpandStatusChangeListener(
            OnExpandStatusChangeListener listener) {
        this.expandStatusListener = listener;
    }
}
