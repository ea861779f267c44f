/*
 * Search keyword entry that can be read from JSON and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR must stay in step: both handle keyword_, detailId_, type_
 * and gmsFlags_ in that order. A new field has to be added at the same position in both.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * Struct class for searching keyword.
 */
public class KeywordInfo extends JsonBean implements Parcelable{
    /**
     * Android looks up this static CREATOR to rebuild KeywordInfo objects from a Parcel.
     */
    public static final Parcelable.Creator<KeywordInfo> CREATOR = new Parcelable.Creator<KeywordInfo>() {
        @Override
        public KeywordInfo createFromParcel(Parcel source) {
            KeywordInfo info = new KeywordInfo();
            // Reads fields in exactly the order writeToParcel writes them. A Parcel stores no
            // field names, so any mismatch shifts every later value.
            info.keyword_ = source.readString();
            info.detailId_ = source.readString();
            info.type_ = source.readInt();
            info.gmsFlags_ = source.readString();
            return info;
        }

        @Override
        public KeywordInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, for the framework to fill.
            return new KeywordInfo[size];
        }
    };
    private String keyword_;
    private String detailId_;
    private int type_;
    private String gmsFlags_;

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword_);
        dest.writeString(detailId_);
        dest.writeInt(type_);
        dest.writeString(gmsFlags_);
    }
}
