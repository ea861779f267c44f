/*
 * Declares one method that derives an int version from an Android Context.
 */
package com.huawei.educenter;

import android.content.Context;

/**
 * 根据上下文提供整数值的接口
 */
public interface ContextVersionProvider {
    int getVersion(Context context);
}
