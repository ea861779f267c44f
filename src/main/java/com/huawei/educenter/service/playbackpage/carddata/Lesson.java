/*
 * Plain data holder for one lesson's card: media, progress and flag fields tagged with FieldAlias,
 * getters, a copy constructor and id-based identity. equals and hashCode look only at id. Two
 * Lesson objects with the same id therefore compare equal even when their progress or name differ,
 * which decides what hash sets and List.indexOf treat as the same lesson.
 */
package com.huawei.educenter.service.playbackpage.carddata;

import com.huawei.educenter.CardMarker;
import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

import java.util.Objects;

public class Lesson extends FLCardData implements CardMarker {
    @FieldAlias("id")
    public String id;

    @FieldAlias("name")
    public String name;

    @FieldAlias("displayOrder")
    public int displayOrder;

    @FieldAlias("mediaId")
    public String mediaId;

    @FieldAlias("mediaType")
    public int mediaType;

    @FieldAlias("mediaSize")
    public long mediaSize;

    @FieldAlias("mediaLength")
    public long mediaLength;

    @FieldAlias("deepLinkUrl")
    public String deepLinkUrl;

    @FieldAlias("progress")
    public int progress;

    @FieldAlias("imageUrl")
    public String imageUrl;

    @FieldAlias("isFree")
    public boolean isFree;

    @FieldAlias("isEduAppUsed")
    public boolean isEduAppUsed;

    @FieldAlias("isLastLearned")
    public boolean isLastLearned;

    public Lesson(String name) {
        super(name);
    }

    public Lesson() {
        super("Lesson");
    }

    /**
     * Every field is a String or a primitive, so the copy shares nothing mutable with the source.
     * The FLCardData name is always "Lesson", even when the source was built with another name,
     * and a null argument throws NullPointerException.
     */
    public Lesson(Lesson lesson) {
        super("Lesson");
        this.id = lesson.getId();
        this.name = lesson.getName();
        this.displayOrder = lesson.getDisplayOrder();
        this.mediaId = lesson.getMediaId();
        this.mediaType = lesson.getMediaType();
        this.mediaSize = lesson.getMediaSize();
        this.mediaLength = lesson.getMediaLength();
        this.deepLinkUrl = lesson.getDeepLinkUrl();
        this.progress = lesson.getProgress();
        this.imageUrl = lesson.getImageUrl();
        this.isFree = lesson.isFree();
        this.isEduAppUsed = lesson.isEduAppUsed();
        this.isLastLearned = lesson.isLastLearned();
    }

    /**
     * A subclass instance never equals a Lesson, because getClass must match exactly. A null id
     * equals nothing but the same instance, so two separate lessons without ids stay distinct.
     * Lessons with id "a" and progress 10 and 90 are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        Lesson lesson = (Lesson) o;
        return id != null && id.equals(lesson.id);
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Matches equals because both use id alone. With a null id, Objects.hash returns 31, the hash
     * of a single null element.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public String getId() {
        return id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public long getMediaLength() {
        return mediaLength;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isEduAppUsed() {
        return isEduAppUsed;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isLastLearned() {
        return isLastLearned;
    }

    /**
     * Prints id under the label lessonId rather than the field name.
     */
    @Override
    public String toString() {
        return "Lesson{" +
                "lessonId='" + id + '\'' +
                ", name='" + name + '\'' +
                ", displayOrder=" + displayOrder +
                ", mediaId='" + mediaId + '\'' +
                ", mediaType=" + mediaType +
                ", mediaSize=" + mediaSize +
                ", mediaLength=" + mediaLength +
                ", deepLinkUrl='" + deepLinkUrl + '\'' +
                ", progress=" + progress +
                ", imageUrl='" + imageUrl + '\'' +
                ", isFree=" + isFree +
                ", isEduAppUsed=" + isEduAppUsed +
                ", isLastLearned=" + isLastLearned +
                '}';
    }
}
