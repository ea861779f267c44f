package com.huawei.educenter;

/**
 * 提供相机配置。
 *
 * @param <T> 类型参数
 */
public interface CameraConfigSource<T> {

    /**
     * 返回配置实例。
     *
     * @return 配置实例
     */
    androidx.camera.core.impl.k getConfig();
}
