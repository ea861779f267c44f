package com.huawei.educenter;

import android.content.Context;

/**
 * CardContext2接口
 */
public interface CardContext2 {

    /**
     * 返回上下文
     *
     * @return Context
     */
    Context getContext();

    /**
     * 根据种类返回字符串
     *
     * @param kind 种类
     * @return 字符串
     */
    String getString(String kind);

    /**
     * 获取数据提供者
     *
     * @return DataProvider对象
     */
    DataProvider getDataProvider();

    /**
     * 获取id
     *
     * @return id字符串
     */
    String getCardId();
}
