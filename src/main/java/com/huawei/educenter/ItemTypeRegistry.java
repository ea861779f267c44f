package com.huawei.educenter;

/**
 * Item类型注册。
 * <p>
 * 定义注册接口
 *
 */
public interface ItemTypeRegistry {

    /**
     * 获取Item长度。
     *
     * @return int
     */
    int getCount();

    /**
     * 判断是否支持itemType。
     *
     * @param itemType int
     * @return boolean
     */
    boolean isSupported(int itemType);

    /**
     * 获取itemType对应的名称。
     *
     * @param itemType int
     * @return String
     */
    String getName(int itemType);

}
