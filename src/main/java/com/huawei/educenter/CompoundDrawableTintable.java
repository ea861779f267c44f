package com.huawei.educenter;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Compound drawable tintable APIs.
 *
 */
public interface CompoundDrawableTintable {

    /**
     * Applies a tint to the compound drawables.
     *
     * @param tint the tint to apply
     */
    void setSupportCompoundDrawablesTintList(ColorStateList tint);

    /**
     * Specifies the blending mode used to apply the tint to the compound drawables.
     *
     * @param tintMode the blending mode used to apply the tint
     */
    void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode);

}
