package com.huawei.educenter;

/**
 * 具备代号和名字的接口类
 */
public interface CodeNamed {

    /**
     * 获取代号
     *
     * @return 代号
     */
    int getCode();

    /**
     * 获取名字
     *
     * @return 名字
     */
    String getName();
}
