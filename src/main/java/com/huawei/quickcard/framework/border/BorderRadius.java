/*
 * Holds a shared radius and four optional corner radii. Each corner falls back to the shared
 * radius, and isRectangle and allSame judge the corners after that fallback, so drawables can
 * choose between plain, uniform and per-corner shapes.
 */
package com.huawei.quickcard.framework.border;

import com.huawei.educenter.BorderLength;

import java.util.Objects;

/**
 * Corner radii of a border; a corner left unset takes the radius of all corners.
 */
public class BorderRadius {
    private BorderLength allRadius;

    private BorderLength topLeft;

    private BorderLength topRight;

    private BorderLength bottomLeft;

    private BorderLength bottomRight;

    public BorderLength getAllRadius() {
        return allRadius;
    }

    public void setAllRadius(BorderLength allRadius) {
        this.allRadius = allRadius;
    }

    public BorderLength getTopLeft() {
        return topLeft;
    }

    public void setTopLeft(BorderLength topLeft) {
        this.topLeft = topLeft;
    }

    public BorderLength getTopRight() {
        return topRight;
    }

    public void setTopRight(BorderLength topRight) {
        this.topRight = topRight;
    }

    public BorderLength getBottomLeft() {
        return bottomLeft;
    }

    public void setBottomLeft(BorderLength bottomLeft) {
        this.bottomLeft = bottomLeft;
    }

    public BorderLength getBottomRight() {
        return bottomRight;
    }

    public void setBottomRight(BorderLength bottomRight) {
        this.bottomRight = bottomRight;
    }

    /**
     * A set corner wins over allRadius; with both null the corner resolves to null.
     */
    private BorderLength resolve(BorderLength corner) {
        return corner != null ? corner : allRadius;
    }

    /**
     * Null and non-positive lengths both mean a square corner.
     */
    private static boolean isZero(BorderLength length) {
        return length == null || length.value <= 0.0f;
    }

    /**
     * True when no corner has a radius above 0.
     */
    public boolean isRectangle() {
        // With allRadius 8 and topLeft 0 the result is false, since the other three corners
        // resolve to 8.
        return isZero(resolve(topLeft)) && isZero(resolve(topRight)) && isZero(resolve(bottomLeft))
                && isZero(resolve(bottomRight));
    }

    /**
     * True when the four corners resolve to the same radius.
     */
    public boolean allSame() {
        // Objects.equals treats two nulls as equal and otherwise follows BorderLength's equals;
        // with only allRadius set, every corner resolves to the same object and the result is
        // true.
        BorderLength first = resolve(topLeft);
        return Objects.equals(first, resolve(topRight)) && Objects.equals(first, resolve(bottomLeft))
                && Objects.equals(first, resolve(bottomRight));
    }
}
