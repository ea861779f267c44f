/*
 * Static helpers that read and set an ImageView's image tint list and tint mode. Both setters
 * apply the value, then on API 21 only, if the view has a drawable and a non-null tint list, copy
 * the view's drawable state onto a stateful drawable and set that same drawable on the view again.
 */
package com.huawei.educenter;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

public class ImageViewTint {
    /**
     * 获取ImageView控件的着色列表。
     *
     * @param imageView ImageView控件对象
     * @return 获取ImageView的着色列表
     */
    public static ColorStateList getTintList(ImageView imageView) {
            return imageView.getImageTintList();
    }

    /**
     * 获取ImageView控件的着色模式。
     *
     * @param imageView ImageView控件对象
     * @return 返回ImageView的着色模式
     */
    public static PorterDuff.Mode getTintMode(ImageView imageView) {
            return imageView.getImageTintMode();
    }

    /**
     * 设置ImageView控件的着色列表。
     *
     * @param imageView ImageView控件对象
     * @param tintList 被设置的着色列表
     */
    public static void setTintList(ImageView imageView, ColorStateList tintList) {
        int version = Build.VERSION.SDK_INT;
        imageView.setImageTintList(tintList);
        // 安卓5.0上重新设置drawable
        if (version == Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && imageView.getImageTintList() != null) {
                if (drawable.isStateful()) {
                    // Only stateful drawables take the view's current drawable state; others are
                    // set again as they are.
                    drawable.setState(imageView.getDrawableState());
                }
                imageView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * 设置ImageView控件的着色模式。
     *
     * @param imageView ImageView控件对象
     * @param tintMode 被设置ImageView控件的着色模式
     */
    public static void setTintMode(ImageView imageView, PorterDuff.Mode tintMode) {
        int version = Build.VERSION.SDK_INT;
        imageView.setImageTintMode(tintMode);
        // Same API 21 path as setTintList; it also requires a tint list, so setting a mode while
        // no tint list is set does nothing beyond setImageTintMode.
        if (version == Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && imageView.getImageTintList() != null) {
                if (drawable.isStateful()) {
                    drawable.setState(imageView.getDrawableState());
                }
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
