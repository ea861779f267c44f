/*
 * Implemented by drawables that take a Border whose shape they follow.
 */
package com.huawei.quickcard.framework.background;

import com.huawei.quickcard.framework.border.Border;

/**
 * A drawable that follows a component's border.
 */
public interface IBorderRadiusDrawable {
    void setBorder(Border border);
}
