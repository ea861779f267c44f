/*
 * A mutable holder for where a background image sits and how large it is. Until set, it places the
 * image at the start of both axes with zero offsets and leaves both sizes as "auto".
 */
package com.huawei.educenter;

import com.huawei.quickcard.framework.unit.LengthUnit;
import com.huawei.quickcard.framework.unit.LengthValue;

/**
 * Placement of a component's background image: alignment per axis (-1 start, 0 centre, 1 end),
 * an offset from that edge, and the size texts ("auto" or a length).
 */
public class BackgroundImageStyle {
    /**
     * Default -1 places the image at the start edge horizontally.
     */
    private int horizontalAlign = -1;

    /**
     * Default -1 places the image at the start edge vertically.
     */
    private int verticalAlign = -1;

    /**
     * Zero dp by default, so the image sits flush against the chosen edge.
     */
    private LengthValue horizontalOffset = new LengthValue(0f, LengthUnit.DP);

    private LengthValue verticalOffset = new LengthValue(0f, LengthUnit.DP);

    /**
     * Sizes stay as text, so either "auto" or a length string can be stored here; they are not
     * parsed here.
     */
    private String width = "auto";

    private String height = "auto";

    public int getHorizontalAlign() {
        return horizontalAlign;
    }

    public void setHorizontalAlign(int horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }

    public int getVerticalAlign() {
        return verticalAlign;
    }

    public void setVerticalAlign(int verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    public LengthValue getHorizontalOffset() {
        return horizontalOffset;
    }

    public void setHorizontalOffset(LengthValue horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    public LengthValue getVerticalOffset() {
        return verticalOffset;
    }

    public void setVerticalOffset(LengthValue verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
