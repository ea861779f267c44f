/*
 * Carries one English dictionary entry: the word with its description, score, star, recording file
 * ids, meanings, US and UK phonetics and a collected flag. It is a JsonBean and also Parcelable.
 * writeToParcel flattens nine fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Lombok generates the getters, isCollected() among
 * them, and the setters change single fields.
 */
package com.huawei.educenter.wear.aidl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.educenter.FieldSecurity;
import com.huawei.educenter.JsonField;

import java.util.List;

import lombok.Getter;

public class EnglishDicBean  extends JsonBean implements Parcelable {
    @JsonField
    @Getter
    private String word;
    @JsonField
    @Getter
    private String description;
    @JsonField
    @Getter
    private String score;
    @JsonField
    private String star;
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    @JsonField
    @Getter
    private String recordFile;
    @FieldSecurity(security = SecurityLevel.PRIVACY)
    @JsonField
    @Getter
    private String userRecordFileId;
    @JsonField
    @Getter
    private List<String> meanings;
    @JsonField
    @Getter
    private boolean isCollected;
    @JsonField
    @Getter
    private String usPhonetic;
    @JsonField
    @Getter
    private String ukPhonetic;

    /**
     * Each read must match writeToParcel field for field; moving or adding one read without the
     * matching write shifts every value after it.
     */
    protected EnglishDicBean(Parcel in) {
        word = in.readString();
        description = in.readString();
        score = in.readString();
        star = in.readString();
        userRecordFileId = in.readString();
        meanings=in.createStringArrayList();
        // The flag travels as a byte, 1 for true and 0 for false, so any non-zero byte reads as
        // true.
        isCollected = in.readByte() != 0;
        usPhonetic=in.readString();
        ukPhonetic=in.readString();
    }

    /**
     * Android calls createFromParcel when unmarshalling a bean and newArray to size typed arrays.
     */
    public static final Creator<EnglishDicBean> CREATOR = new Creator<EnglishDicBean>() {
        @Override
        public EnglishDicBean createFromParcel(Parcel in) {
            return new EnglishDicBean(in);
        }

        @Override
        public EnglishDicBean[] newArray(int size) {
            return new EnglishDicBean[size];
        }
    };

    public void setScore(String score) {
        this.score = score;
    }

    public void setRecordFile(String recordFile) {
        this.recordFile = recordFile;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public EnglishDicBean() {
    }

    public void setUserRecordFileId(String userRecordFileId) {
        this.userRecordFileId = userRecordFileId;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(word);
        parcel.writeString(description);
        parcel.writeString(score);
        parcel.writeString(star);
        parcel.writeString(userRecordFileId);
        parcel.writeStringList(meanings);
        parcel.writeByte((byte) (isCollected ? 1 : 0));
        parcel.writeString(usPhonetic);
        parcel.writeString(ukPhonetic);
    }
}
