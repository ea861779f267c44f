/*
 * Stores the border line styles of one element exactly as set, with no fallback between the shared
 * style and the per-side ones.
 */
package com.huawei.educenter;

/**
 * Border line styles: a shared style and one per side; null when unset.
 */
public class BorderStyleHolder {
    /**
     * The three line styles a border can take; a null field means no style was given.
     */
    public enum BorderStyle {
        SOLID, DASHED, DOTTED
    }

    private BorderStyle style;

    private BorderStyle leftStyle;

    private BorderStyle topStyle;

    private BorderStyle rightStyle;

    private BorderStyle bottomStyle;

    public BorderStyle getStyle() {
        return style;
    }

    public void setStyle(BorderStyle style) {
        this.style = style;
    }

    /**
     * Only the left side has a has-method; for the other sides, callers test the getter against
     * null.
     */
    public boolean hasLeftStyle() {
        return leftStyle != null;
    }

    public BorderStyle getLeftStyle() {
        return leftStyle;
    }

    public void setLeftStyle(BorderStyle leftStyle) {
        this.leftStyle = leftStyle;
    }

    public BorderStyle getTopStyle() {
        return topStyle;
    }

    public void setTopStyle(BorderStyle topStyle) {
        this.topStyle = topStyle;
    }

    public BorderStyle getRightStyle() {
        return rightStyle;
    }

    public void setRightStyle(BorderStyle rightStyle) {
        this.rightStyle = rightStyle;
    }

    public BorderStyle getBottomStyle() {
        return bottomStyle;
    }

    public void setBottomStyle(BorderStyle bottomStyle) {
        this.bottomStyle = bottomStyle;
    }
}
