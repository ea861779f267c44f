/*
 * Turns border settings into drawing geometry: per-side widths from a StableValueTracker, corner
 * radii as eight-float arrays, and a rounded-rectangle Path. Radius arrays follow the
 * Path.addRoundRect order of x,y pairs for top-left, top-right, bottom-right and bottom-left.
 * createBorderPath chains getBorderWidth into computeCornerRadii, which reads the BorderRadius
 * corners directly and trims half the border width. computeRadiiArray takes a separate route: it
 * picks each corner through getRadiusForCorner, converts it with resolveRadiusValue or fillRadii,
 * and applies no width trim. Percent lengths scale by the bound's width for x and by its height
 * for y.
 */
package com.huawei.educenter;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.huawei.quickcard.framework.border.Border;
import com.huawei.quickcard.framework.border.BorderRadius;
import com.huawei.quickcard.framework.unit.LengthUnit;
import com.huawei.quickcard.utils.ViewUtils;

public class BorderUtils {

    /**
     * Null gives 0. A PERCENT value is a fraction of percentBase, so 0.25 on a base of 200 gives
     * 50. Every other unit, PX included, is converted as dp through ViewUtils.dip2FloatPx.
     */
    private static float resolveRadiusValue(View view, BorderLength borderLength, float percentBase) {
        if (borderLength == null) {
            return 0.0f;
        }
        if (borderLength.unit == LengthUnit.PERCENT) {
            return borderLength.value * percentBase;
        } else {
            return ViewUtils.dip2FloatPx(view, borderLength.value);
        }
    }

    /**
     * ALL returns the tracker's scale, floored at 0. Each single side returns its own tracker
     * value when that is above 0 and otherwise falls back to ALL. So a left value of 0 with scale
     * 3 gives 3, and with a negative scale it gives 0.
     */
    public static float getSideWidth(StableValueTracker widthTracker, BorderSide side) {
        switch (side) {
            case ALL:
                return Math.max(widthTracker.getScale(), 0.0f);
            case LEFT: {
                float width = widthTracker.getFirst();
                // Float.compare gives 1 when width is greater than 0, so zero and negative values
                // take the fallback.
                if (Float.compare(width, 0.0f) != 1) {
                    width = getSideWidth(widthTracker, BorderSide.ALL);
                }
                return width;
            }
            case TOP: {
                float width = widthTracker.getSecond();
                if (Float.compare(width, 0.0f) != 1) {
                    width = getSideWidth(widthTracker, BorderSide.ALL);
                }
                return width;
            }
            case RIGHT: {
                float width = widthTracker.getThird();
                if (Float.compare(width, 0.0f) != 1) {
                    width = getSideWidth(widthTracker, BorderSide.ALL);
                }
                return width;
            }
            case BOTTOM: {
                float width = widthTracker.getFourth();
                if (Float.compare(width, 0.0f) != 1) {
                    width = getSideWidth(widthTracker, BorderSide.ALL);
                }
                return width;
            }
            // Any other side yields 0.
            default: {
                return 0.0f;
            }
        }
    }

    /**
     * With no tracker the width is 0. A stable tracker supplies its first value and an unstable
     * one its scale; a negative value passes through unchanged, unlike the ALL case of
     * getSideWidth.
     */
    public static float getBorderWidth(Border border) {
        float borderWidth = 0;
        StableValueTracker widthTracker = border.getBorderWidth();
        if (widthTracker == null) {
            return borderWidth;
        }

        if (widthTracker.isStable()) {
            borderWidth = widthTracker.getFirst();
        } else {
            borderWidth = widthTracker.getScale();
        }
        return borderWidth;
    }

    /**
     * Returns null for a null border. The rectangle is inset by the full border width on every
     * side, so a 100x50 bound with width 4 gives a 92x42 rectangle. computeCornerRadii still
     * measures percent radii against the original bound and then subtracts half the width. With no
     * BorderRadius, the all-zero array gives square corners.
     */
    public static Path createBorderPath(Context context, Border border, Rect bound) {
        if (border == null) {
            return null;
        }

        RectF rect = new RectF(bound);
        float borderWidth = BorderUtils.getBorderWidth(border);
        rect.inset(borderWidth, borderWidth);
        float[] radiusArray = {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
        BorderRadius borderRadius = border.getBorderRadius();
        if (borderRadius != null) {
            radiusArray = BorderUtils.computeCornerRadii(context, borderRadius, bound, borderWidth);
        }

        Path path = new Path();
        // Clockwise winding; addRoundRect reads radiusArray as four x,y pairs starting at
        // top-left.
        path.addRoundRect(rect, radiusArray, Path.Direction.CW);
        return path;
    }

    /**
     * Sides stand for corners, clockwise from top-left: LEFT is top-left, TOP top-right, RIGHT
     * bottom-right and BOTTOM bottom-left, matching the pair order of the radii arrays. A corner
     * without its own value falls back to the all-corner radius, which can itself be null. ALL
     * returns the all-corner value and any other side returns null.
     */
    private static BorderLength getRadiusForCorner(BorderRadius borderRadius, BorderSide side) {
        switch (side) {
            case ALL:
                return borderRadius.getAllRadius();
            case LEFT: {
                BorderLength radius = borderRadius.getTopLeft();
                if (radius == null) {
                    radius = getRadiusForCorner(borderRadius, BorderSide.ALL);
                }
                return radius;
            }
            case TOP: {
                BorderLength radius = borderRadius.getTopRight();
                if (radius == null) {
                    radius = getRadiusForCorner(borderRadius, BorderSide.ALL);
                }
                return radius;
            }
            case RIGHT: {
                BorderLength radius = borderRadius.getBottomRight();
                if (radius == null) {
                    radius = getRadiusForCorner(borderRadius, BorderSide.ALL);
                }
                return radius;
            }
            case BOTTOM: {
                BorderLength radius = borderRadius.getBottomLeft();
                if (radius == null) {
                    radius = getRadiusForCorner(borderRadius, BorderSide.ALL);
                }
                return radius;
            }
            default:
                break;
        }
        return null;
    }

    /**
     * Writes the same radius into all four corners. Even slots take the x radius, based on the
     * bound's width, and odd slots the y radius, based on its height; so a PERCENT value of 0.1 on
     * a 200x100 bound gives x 20 and y 10.
     */
    private static void fillRadii(BorderLength radiusDefine, View view, RectF bound, float[] radii) {
        float radiusX = resolveRadiusValue(view, radiusDefine, bound.width());
        float radiusY = resolveRadiusValue(view, radiusDefine, bound.height());
        for (int i = 0; i < radii.length; i++) {
            if (i % 2 == 0) {
                radii[i] = radiusX;
            } else {
                radii[i] = radiusY;
            }
        }
    }

    /**
     * Returns eight zeros for a null radius. The all-corner value is resolved first into all eight
     * locals, then each corner with its own value overwrites its pair; reversing that order would
     * let the shared value win. PERCENT multiplies by the integer bound size, PX is used as is,
     * and any other unit is converted as dp with the given context. width is the border width used
     * for the final trim.
     */
    public static float[] computeCornerRadii(Context context, BorderRadius borderRadius, Rect bound, float width) {
        float[] radii = new float[8];

        if (borderRadius == null) {
            return radii;
        }
        float topLeftX = 0.0f;
        float topLeftY = 0.0f;
        float topRightX = 0.0f;
        float topRightY = 0.0f;
        float bottmLeftX = 0.0f;
        float bottmLeftY = 0.0f;
        float bottmRightX = 0.0f;
        float bottmRightY = 0.0f;
        BorderLength topLeft = borderRadius.getTopLeft();
        BorderLength topRight = borderRadius.getTopRight();
        BorderLength bottmLeft = borderRadius.getBottomLeft();
        BorderLength bottmRight = borderRadius.getBottomRight();
        BorderLength allRadius = borderRadius.getAllRadius();
        int boundHeight = bound.height();
        int boundWidth = bound.width();

        if (allRadius != null) {
            if (allRadius.unit == LengthUnit.PERCENT) {
                topLeftX = allRadius.value * boundWidth;
                topLeftY = allRadius.value * boundHeight;
                bottmLeftX = allRadius.value * boundWidth;
                bottmLeftY = allRadius.value * boundHeight;
                topRightX = allRadius.value * boundWidth;
                topRightY = allRadius.value * boundHeight;
                bottmRightX = allRadius.value * boundWidth;
                bottmRightY = allRadius.value * boundHeight;
            } else {
                // Here PX stays raw, unlike resolveRadiusValue, which converts every non-percent
                // unit.
                if (allRadius.unit == LengthUnit.PX) {
                    topLeftX = allRadius.value;
                    topLeftY = allRadius.value;
                    bottmLeftX = allRadius.value;
                    bottmLeftY = allRadius.value;
                    topRightX = allRadius.value;
                    topRightY = allRadius.value;
                    bottmRightX = allRadius.value;
                    bottmRightY = allRadius.value;
                } else {
                    topLeftX = ViewUtils.dip2FloatPx(context, allRadius.value);
                    topLeftY = ViewUtils.dip2FloatPx(context, allRadius.value);
                    bottmLeftX = ViewUtils.dip2FloatPx(context, allRadius.value);
                    bottmLeftY = ViewUtils.dip2FloatPx(context, allRadius.value);
                    topRightX = ViewUtils.dip2FloatPx(context, allRadius.value);
                    topRightY = ViewUtils.dip2FloatPx(context, allRadius.value);
                    bottmRightX = ViewUtils.dip2FloatPx(context, allRadius.value);
                    bottmRightY = ViewUtils.dip2FloatPx(context, allRadius.value);
                }
            }
        }

        if (topLeft != null) {
            if (topLeft.unit == LengthUnit.PERCENT) {
                topLeftX = topLeft.value * boundWidth;
                topLeftY = topLeft.value * boundHeight;
            } else {
                if (topLeft.unit == LengthUnit.PX) {
                    topLeftX = topLeft.value;
                    topLeftY = topLeft.value;
                } else {
                    topLeftX = ViewUtils.dip2FloatPx(context, topLeft.value);
                    topLeftY = ViewUtils.dip2FloatPx(context, topLeft.value);
                }
            }
        }

        if (topRight != null) {
            if (topRight.unit == LengthUnit.PERCENT) {
                topRightX = topRight.value * boundWidth;
                topRightY = topRight.value * boundHeight;
            } else {
                if (topRight.unit == LengthUnit.PX) {
                    topRightX = topRight.value;
                    topRightY = topRight.value;
                } else {
                    topRightX = ViewUtils.dip2FloatPx(context, topRight.value);
                    topRightY = ViewUtils.dip2FloatPx(context, topRight.value);
                }
            }
        }

        if (bottmLeft != null) {
            if (bottmLeft.unit == LengthUnit.PERCENT) {
                bottmLeftX = bottmLeft.value * boundWidth;
                bottmLeftY = bottmLeft.value * boundHeight;
            } else {
                if (bottmLeft.unit == LengthUnit.PX) {
                    bottmLeftX = bottmLeft.value;
                    bottmLeftY = bottmLeft.value;
                } else {
                    bottmLeftX = ViewUtils.dip2FloatPx(context, bottmLeft.value);
                    bottmLeftY = ViewUtils.dip2FloatPx(context, bottmLeft.value);
                }
            }
        }

        if (bottmRight != null) {
            if (bottmRight.unit == LengthUnit.PERCENT) {
                bottmRightX = bottmRight.value * boundWidth;
                bottmRightY = bottmRight.value * boundHeight;
            } else {
                if (bottmRight.unit == LengthUnit.PX) {
                    bottmRightX = bottmRight.value;
                    bottmRightY = bottmRight.value;
                } else {
                    bottmRightX = ViewUtils.dip2FloatPx(context, bottmRight.value);
                    bottmRightY = ViewUtils.dip2FloatPx(context, bottmRight.value);
                }
            }
        }
        // 半径减去边框宽度的一半，结果不为正时保留原值
        radii[0] = topLeftX - width / 2 > 0.0f ? topLeftX - width / 2 : topLeftX;
        // Trace of the trim: x 10 with width 4 gives 8, while x 1.5 with width 4 would give -0.5,
        // so 1.5 is kept.
        radii[1] = topLeftY - width / 2 > 0.0f ? topLeftY - width / 2 : topLeftY;
        radii[2] = topRightX - width / 2 > 0.0f ? topRightX - width / 2 : topRightX;
        radii[3] = topRightY - width / 2 > 0.0f ? topRightY - width / 2 : topRightY;
        // Slots 4 and 5 hold bottom-right before bottom-left in 6 and 7, following addRoundRect
        // order.
        radii[4] = bottmRightX - width / 2 > 0.0f ? bottmRightX - width / 2 : bottmRightX;
        radii[5] = bottmRightY - width / 2 > 0.0f ? bottmRightY - width / 2 : bottmRightY;
        radii[6] = bottmLeftX - width / 2 > 0.0f ? bottmLeftX - width / 2 : bottmLeftX;
        radii[7] = bottmLeftY - width / 2 > 0.0f ? bottmLeftY - width / 2 : bottmLeftY;
        return radii;
    }

    /**
     * Returns eight zeros for a null or rectangular radius. When all corners match, the top-left
     * definition, with its all-corner fallback, fills every slot through fillRadii; otherwise each
     * corner is resolved on its own. These radii use the RectF's float size and are not reduced by
     * any border width.
     */
    public static float[] computeRadiiArray(View view, BorderRadius borderRadius, RectF boundRect) {
        float[] radii = new float[8];
        if (borderRadius == null || borderRadius.isRectangle()) {
            return radii;
        }
        if (borderRadius.allSame()) {
            BorderLength radiusDefine = getRadiusForCorner(borderRadius, BorderSide.LEFT);
            fillRadii(radiusDefine, view, boundRect, radii);
        } else {
            BorderLength leftRadiusDefine = getRadiusForCorner(borderRadius, BorderSide.LEFT);
            BorderLength topRadiusDefine = getRadiusForCorner(borderRadius, BorderSide.TOP);
            BorderLength rightRadiusDefine = getRadiusForCorner(borderRadius, BorderSide.RIGHT);
            BorderLength bottomRadiusDefine = getRadiusForCorner(borderRadius, BorderSide.BOTTOM);

            float width = boundRect.width();
            float height = boundRect.height();

            radii[0] = resolveRadiusValue(view, leftRadiusDefine, width);
            radii[1] = resolveRadiusValue(view, leftRadiusDefine, height);

            radii[2] = resolveRadiusValue(view, topRadiusDefine, width);
            radii[3] = resolveRadiusValue(view, topRadiusDefine, height);

            radii[4] = resolveRadiusValue(view, rightRadiusDefine, width);
            radii[5] = resolveRadiusValue(view, rightRadiusDefine, height);

            radii[6] = resolveRadiusValue(view, bottomRadiusDefine, width);
            radii[7] = resolveRadiusValue(view, bottomRadiusDefine, height);
        }
        return radii;
    }

    /**
     * The border must not be null, since it is read at once; a missing BorderRadius counts as a
     * rectangle.
     */
    public static boolean isRectangleBorder(Border border) {
        BorderRadius borderRadius = border.getBorderRadius();
        return borderRadius == null || borderRadius.isRectangle();
    }
}
