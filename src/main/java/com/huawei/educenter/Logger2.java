package com.huawei.educenter;

import androidx.annotation.NonNull;

/**
 * Logger接口
 *
 */
public interface Logger2 {

    /**
     * 记录一条日志。
     *
     * @param level 日志级别。
     * @param tag 日志标签。
     * @param message 日志消息。
     * @param throwable 日志相关的异常。
     */
    void log(int level, @NonNull String tag, String message, Throwable throwable);
}
