package com.huawei.educenter;

import android.view.View;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.VirtualLayout;

public class WrapperConstraintWidget extends VirtualLayout {
    @Override
    public void addToSolver(LinearSystem linearSystem, boolean optimize) {
        super.addToSolver(linearSystem, optimize);
        // Pin the first child widget to all four sides of this widget.
        if (this.mWidgetsCount > 0) {
            ConstraintWidget constraintWidget = this.mWidgets[0];
            constraintWidget.resetAllConstraints();
            constraintWidget.connect(ConstraintAnchor.Type.LEFT, this, ConstraintAnchor.Type.LEFT);
            constraintWidget.connect(ConstraintAnchor.Type.RIGHT, this, ConstraintAnchor.Type.RIGHT);
            constraintWidget.connect(ConstraintAnchor.Type.TOP, this, ConstraintAnchor.Type.TOP);
            constraintWidget.connect(ConstraintAnchor.Type.BOTTOM, this, ConstraintAnchor.Type.BOTTOM);
        }
    }

    @Override
    public void measure(int widthMode, int widthSize, int heightMode, int heightSize) {
        int firstHorizontalPadding = getPaddingLeft();
        int secondHorizontalPadding = getPaddingRight();
        int firstVerticalPadding = getPaddingTop();
        int secondVerticalPadding = getPaddingBottom();
        // Example: paddings 8 and 8 with getWidth() of 100 give width 116. An at-most size of 100 caps it
        // to 100, and unspecified keeps 116 unless getMinWidth() is larger.
        int width = firstHorizontalPadding + secondHorizontalPadding + 0;
        int height = firstVerticalPadding + secondVerticalPadding + 0;
        // The first entry counts only when mWidgetsCount > 0; otherwise the size is padding alone.
        if (this.mWidgetsCount > 0) {
            width += this.mWidgets[0].getWidth();
            height += this.mWidgets[0].getHeight();
        }
        int maxWidth = Math.max(getMinWidth(), width);
        int maxHeight = Math.max(getMinHeight(), height);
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
        setMeasure(widthSize, heightSize);
        setWidth(widthSize);
        setHeight(heightSize);
        needsCallbackFromSolver(this.mWidgetsCount > 0);
    }
}
