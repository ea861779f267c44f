/*
 * Callback contract for components whose image loading waits until rendering has finished.
 */
package com.huawei.quickcard.views.image.view;

/**
 * A component that shows an image and loads it once rendering is done.
 */
public interface IImageHost {
    void loadImage();
}
