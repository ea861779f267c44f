/*
 * Holds one vocabulary-book word with its meanings and US and UK phonetics, as a JsonBean that is
 * also Parcelable. writeToParcel writes word, meanings, US phonetic and UK phonetic in that order,
 * and the Parcel constructor, reached through CREATOR, reads them back in the same order. Setters
 * fill the fields; the public no-argument constructor leaves all four null.
 */
package com.huawei.educenter.wear.aidl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

import java.util.List;

public class EnglishVocabularyBookItem extends JsonBean implements Parcelable {
    @JsonField
    private String word;
    @JsonField
    private List<String> meanings;
    @JsonField
    private String usPhonetic;
    @JsonField
    private String ukPhonetic;


    public EnglishVocabularyBookItem() {
    }

    /**
     * Each read must line up with the write at the same position in writeToParcel, or the later
     * fields get the wrong values.
     */
    protected EnglishVocabularyBookItem(Parcel in) {
        word = in.readString();
        meanings=in.createStringArrayList();
        usPhonetic=in.readString();
        ukPhonetic=in.readString();
    }

    public static final Creator<EnglishVocabularyBookItem> CREATOR = new Creator<EnglishVocabularyBookItem>() {
        @Override
        public EnglishVocabularyBookItem createFromParcel(Parcel in) {
            return new EnglishVocabularyBookItem(in);
        }

        @Override
        public EnglishVocabularyBookItem[] newArray(int size) {
            return new EnglishVocabularyBookItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setMeanings(List<String> meanings) {
        this.meanings = meanings;
    }

    public void setUkPhonetic(String ukPhonetic) {
        this.ukPhonetic = ukPhonetic;
    }

    public void setUsPhonetic(String usPhonetic) {
        this.usPhonetic = usPhonetic;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(word);
        parcel.writeStringList(meanings);
        parcel.writeString(usPhonetic);
        parcel.writeString(ukPhonetic);
    }
}
