package com.huawei.educenter;

import android.content.Context;

/**
 * 屏幕宽高度等计算
 */
public class DisplayUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     *
     * @param context  执行上下文
     * @param dpValue  宽度值
     * @return 尺寸
     */
    public static int dpToPx(Context context, int dpValue) {
        // All three methods only forward to ScreenUtils, so conversion and measurement rules live
        // there.
        return ScreenUtils.dpToPx(context, dpValue);
    }

    /**
     * 获取屏幕宽
     *
     * @param context 执行上下文
     * @return 宽度
     */
    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    /**
     * 获取屏幕高
     *
     * @param context 执行上下文
     * @return 高度
     */
    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }
}
