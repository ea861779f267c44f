/*
 * Contract for a target that reports visibility and takes a background drawable and padding.
 */
package com.huawei.educenter;

import android.graphics.drawable.Drawable;

public interface DrawableTarget  {
  boolean isShowing();

  void setBackgroundDrawable(Drawable drawable);

  void setPadding(int left, int top, int right, int bottom);
}
