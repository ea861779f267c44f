/*
 * Corner treatment whose corner path is a single straight segment, with the segment's endpoint set
 * by arrowPosition as an angle in degrees.
 */
package com.huawei.educenter;

/**
 * 气泡型组件图形
 */
public class BubbleShape extends com.google.android.material.shape.CornerTreatment {
    float radiusRatio = -1.0f;

    /**
     * 构建路径
     *
     * @param builder 路径构建器
     * @param arrowPosition 箭头位置
     * @param scale 缩放比例
     * @param bottomPadding 底部边距
     */
    @Override
    public void getCornerPath(com.google.android.material.shape.ShapePath builder, float arrowPosition, float scale, float bottomPadding) {
        // The path starts at (0, bottomPadding*scale), and the two angle arguments are degrees
        // derived from arrowPosition.
        builder.reset(0, bottomPadding * scale, 180.0f, 180.0f - arrowPosition);

        // sin(90-a) equals cos(a), so the tip lies bottomPadding*scale from the origin, a degrees
        // off the y-axis; e.g. a=90, padding 10, scale 1 gives tip (10, 0).
        double tipsX = Math.sin(Math.toRadians(arrowPosition)) * bottomPadding * scale;
        double tipsY = Math.sin(Math.toRadians(90f - arrowPosition)) * bottomPadding * scale;
        builder.lineTo((float) tipsX, (float) tipsY);
    }
}
