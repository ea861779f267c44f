/*
 * Stores the border colour texts of one element exactly as set, with no parsing and no fallback
 * between the shared colour and the per-side ones.
 */
package com.huawei.educenter;

/**
 * Border colours as card colour texts: a shared colour and one per side; null when unset.
 */
public class BorderColorHolder {
    private String color;

    private String leftColor;

    private String topColor;

    private String rightColor;

    private String bottomColor;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Only the left side has a has-method; for the other sides, callers test the getter against
     * null.
     */
    public boolean hasLeftColor() {
        return leftColor != null;
    }

    public String getLeftColor() {
        return leftColor;
    }

    public void setLeftColor(String leftColor) {
        this.leftColor = leftColor;
    }

    public String getTopColor() {
        return topColor;
    }

    public void setTopColor(String topColor) {
        this.topColor = topColor;
    }

    public String getRightColor() {
        return rightColor;
    }

    public void setRightColor(String rightColor) {
        this.rightColor = rightColor;
    }

    public String getBottomColor() {
        return bottomColor;
    }

    public void setBottomColor(String bottomColor) {
        this.bottomColor = bottomColor;
    }
}
