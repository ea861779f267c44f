/*
 * Mutable holder grouping a component's border width, radius, colour and style, handed as one
 * object to drawables through IBorderRadiusDrawable.setBorder. No part is set at construction, so
 * every getter can return null until its setter has run, and readers must allow for a missing
 * part.
 */
package com.huawei.quickcard.framework.border;

import com.huawei.educenter.BorderColorHolder;
import com.huawei.educenter.BorderStyleHolder;
import com.huawei.educenter.StableValueTracker;

/**
 * The border of a card component: widths (left, top, right, bottom, with the shared width as
 * scale), radius, colours and styles.
 */
public class Border {
    /**
     * Each part can be replaced on its own; setters store the given object as passed.
     */
    private StableValueTracker borderWidth;

    private BorderRadius borderRadius;

    private BorderColorHolder borderColor;

    private BorderStyleHolder borderStyle;

    public StableValueTracker getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(StableValueTracker borderWidth) {
        this.borderWidth = borderWidth;
    }

    public BorderRadius getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(BorderRadius borderRadius) {
        this.borderRadius = borderRadius;
    }

    public BorderColorHolder getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(BorderColorHolder borderColor) {
        this.borderColor = borderColor;
    }

    public BorderStyleHolder getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(BorderStyleHolder borderStyle) {
        this.borderStyle = borderStyle;
    }
}
