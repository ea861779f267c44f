/*
 * Database record for an app the user has reserved. It is stored as a RecordBean row in the table
 * named by TABLE_NAME. Most text fields start as empty strings, but downurl_, detailId_ and
 * sha256_ start as null, so readers must handle both empty and null. versionCode_ is held as the
 * string "0", while orderVersionCode_ is an int. original_ defaults to 1 and maple_ to 0.
 */
package com.huawei.appgallery.foundation.application.pkgmanage.model.reserve;

import com.huawei.appgallery.foundation.storage.db.RecordBean;

/**
 * 预约应用信息类.
 */
public class ReserveDbInfo extends RecordBean {

    /**
     * 表名
     */
    public static final String TABLE_NAME = "ReserveDbInfo";

    /**
     * 从游戏中心预约
     */
    public static final int RESERVE_FROM_GAMEBOX = 0;

    /**
     * 从应用市场预约
     */
    public static final int RESERVE_FROM_APPMARKET = 1;

    /**
     * 应用ID
     */
    private String appId_ = "";

    /**
     * 包名
     */
    private String packageName_ = "";

    /**
     * 应用名称
     */
    private String appName_ = "";

    /**
     * 应用图标
     */
    private String appImgUrl_ = "";

    /**
     * 背景图片
     */
    private String bkgImgUrl_ = "";

    /**
     * 横屏背景图片
     */
    private String landBkgImgUrl_ = "";

    /**
     * 描述
     */
    private String description_ = "";

    /**
     * 预约卡片标题
     */
    private String noticeTitle_ = "";

    /**
     * 预约卡片内容
     */
    private String noticeContent_ = "";

    /**
     * 预约下载链接
     */
    private String downurl_;

    /**
     * 详情ID
     */
    private String detailId_;

    /**
     * 是否原生应用
     */
    private int original_ = 1;

    /**
     * 是否为鸿蒙应用
     */
    private int maple_ = 0;

    /**
     * 包sha256
     */
    private String sha256_;

    /**
     * 预约时的时间
     */
    private long reserveTime_;

    /**
     * 文件大小
     */
    private long fileSize_ = 0;

    /**
     * 打包类型
     */
    private int packingType_;

    /**
     * 预约版本号
     */
    private int orderVersionCode_;

    /**
     * 预约名称
     */
    private String orderName_ = "";

    /**
     * 卡片类型
     */
    private int displayType_;

    /**
     * 版本号
     */
    private String versionCode_ = "0";

    /**
     * Overrides RecordBean's table-name hook with the TABLE_NAME constant, so changing that
     * constant changes which table these rows use.
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
