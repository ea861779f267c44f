/*
 * The image loading contract: load a drawable as a Task, or load directly into an ImageView or any
 * other view, each driven by ImageLoadParams.
 */
package com.huawei.educenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.huawei.hmf.tasks.Task;

/**
 * The image loader that layouts and cards use; ItemHolder keeps the one the app registers.
 */
public interface Item {
    Task<Drawable> loadDrawable(Context context, ImageLoadParams loadParams);

    void loadImage(ImageView imageView, ImageLoadParams loadParams);

    void loadIntoView(View view, ImageLoadParams loadParams);
}
