/*
 * Logs the start and end of a render command for an image host. Only the end callback acts on the
 * host, calling loadImage, so it needs a non-null host, while the start ignores its argument.
 */
package com.huawei.educenter;

import com.huawei.quickcard.base.log.CardLogUtils;
import com.huawei.quickcard.views.image.view.IImageHost;

/**
 * 图片宿主的渲染回调
 */
public final class ImageRenderLog {
    /**
     * 图片渲染开始
     *
     * @param curSearchHost 图片宿主
     */
    public static void onRenderStart(IImageHost curSearchHost) {
        CardLogUtils.d("IImageHostView", "on render command start");
    }

    /**
     * 图片渲染结束，加载图片
     *
     * @param curSearchHost 图片宿主
     */
    public static void onRenderEnd(IImageHost curSearchHost) {
        CardLogUtils.d("IImageHostView", "on render command end");
        curSearchHost.loadImage();
    }
}
