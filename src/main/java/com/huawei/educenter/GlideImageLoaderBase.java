/*
 * Implements Item's loading with Glide. loadDrawable starts a Glide request for the url, resized
 * if a size is given, and completes an hmf Task with the drawable or with an exception.
 * loadIntoView passes ImageViews to loadImage. For any other view it listens on that task and sets
 * the drawable as the background.
 */
package com.huawei.educenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

/**
 * Glide image loader: drawables are loaded into a task, and any view that is not an ImageView
 * gets the image as its background.
 */
public abstract class GlideImageLoaderBase implements Item {
    @Override
    public Task<Drawable> loadDrawable(Context context, ImageLoadParams loadParams) {
        // The completion source turns Glide's target callbacks into a Task the caller can listen
        // on.
        TaskCompletionSource<Drawable> source = new TaskCompletionSource<>();
        RequestBuilder<Drawable> builder = Glide.with(context).load(loadParams.getUrl());
        // The image is resized only when a size is given; size[0] is the width and size[1] the
        // height, so {200, 100} asks for 200 by 100 pixels.
        if (loadParams.getSize() != null) {
            builder = builder.override(loadParams.getSize()[0], loadParams.getSize()[1]);
        }
        builder.into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                source.setResult(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed load fails the task, so its success listeners never run; the message
                // names the url.
                source.setException(new IllegalStateException("load failed: " + loadParams.getUrl()));
            }

            // Left empty because this target keeps no reference to the drawable that would need
            // clearing.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        return source.getTask();
    }

    @Override
    public void loadIntoView(View view, ImageLoadParams loadParams) {
        if (view instanceof ImageView) {
            loadImage((ImageView) view, loadParams);
            return;
        }
        // If the load fails, nothing is set and the view keeps its current background.
        loadDrawable(view.getContext(), loadParams).addOnSuccessListener(view::setBackground);
    }
}
