package com.huawei.educenter;

import android.view.View;

public class WrapperConstraintWidget extends VirtualLayout {
    @Override
    public void g(LinearSystem linearSystem, boolean optimize) {
        super.g(linearSystem, optimize);
        // Pin the first child widget to all four sides of this widget.
        if (this.U0 > 0) {
            ConstraintWidget constraintWidget = this.T0[0];
            constraintWidget.t0();
            constraintWidget.j(ConstraintAnchor.Type.LEFT, this, ConstraintAnchor.Type.LEFT);
            constraintWidget.j(ConstraintAnchor.Type.RIGHT, this, ConstraintAnchor.Type.RIGHT);
            constraintWidget.j(ConstraintAnchor.Type.TOP, this, ConstraintAnchor.Type.TOP);
            constraintWidget.j(ConstraintAnchor.Type.BOTTOM, this, ConstraintAnchor.Type.BOTTOM);
        }
    }

    @Override
    public void z1(int widthMode, int widthSize, int heightMode, int heightSize) {
        int firstHorizontalPadding = w1();
        int secondHorizontalPadding = x1();
        int firstVerticalPadding = y1();
        int secondVerticalPadding = v1();
        // Example: paddings 8 and 8 with V() of 100 give width 116. An at-most size of 100 caps it
        // to 100, and unspecified keeps 116 unless K() is larger.
        int width = firstHorizontalPadding + secondHorizontalPadding + 0;
        int height = firstVerticalPadding + secondVerticalPadding + 0;
        // The first entry counts only when U0 > 0; otherwise the size is padding alone.
        if (this.U0 > 0) {
            width += this.T0[0].V();
            height += this.T0[0].z();
        }
        int maxWidth = Math.max(K(), width);
        int maxHeight = Math.max(J(), height);
        // Exact sizes are kept; at-most sizes are capped; unspecified sizes wrap the content.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED; any other mode gives
            // 0.
            if (widthMode == Integer.MIN_VALUE) {
                widthSize = Math.min(maxWidth, widthSize);
            } else {
                widthSize = widthMode == 0 ? maxWidth : 0;
            }
        }
        if (heightMode != View.MeasureSpec.EXACTLY) {
            if (heightMode == Integer.MIN_VALUE) {
                heightSize = Math.min(maxHeight, heightSize);
            } else {
                heightSize = heightMode == 0 ? maxHeight : 0;
            }
        }
        E1(widthSize, heightSize);
        h1(widthSize);
        I0(heightSize);
        D1(this.U0 > 0);
    }
}
