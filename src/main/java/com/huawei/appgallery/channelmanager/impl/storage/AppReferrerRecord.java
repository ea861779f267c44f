/*
 * Record of one package's referrer data: click, download-click and install times plus referrer
 * strings, stored under a fixed table name.
 */
package com.huawei.appgallery.channelmanager.impl.storage;

import com.huawei.appgallery.foundation.storage.db.RecordBean;

public class AppReferrerRecord extends RecordBean {
    public static final String TABLE_NAME = "AppReferrerRecord";
    private long clickTime_;
    private long downloadClickTime_;
    private long installTime_;
    private String pkgName_ = "";
    /**
     * Defaults to the four-letter text null, not to a null reference.
     */
    private String mediaPkg_ = "null";
    private String referrer_ = "";
    private String referrerEx_;
    private String trackId_;

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    public AppReferrerRecord() {
        // All three timestamps start at zero until a caller or a cursor read fills them.
        long j = 0;
        this.clickTime_ = j;
        this.installTime_ = j;
        this.downloadClickTime_ = j;
    }
}
