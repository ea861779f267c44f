/*
 * Card data for the playback page, pairing a Course with favorite state, a lessons detail id and a
 * signup status. Its copy constructor builds a new Course through Course's copy constructor and
 * copies the remaining fields directly.
 */
package com.huawei.educenter.service.playbackpage.carddata;

import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

public class PlaybackPageCardData extends FLCardData {
    @FieldAlias
    public boolean isFavorite;

    @FieldAlias
    public String lessonsDetailId;

    @FieldAlias
    public int signupStatus;

    @FieldAlias("refs_course")
    public Course course;

    public PlaybackPageCardData(String name) {
        super(name);
    }

    /**
     * A source whose course is null throws NullPointerException inside the Course copy
     * constructor. The VIP list of the new course is still the same list object as the source
     * course's.
     */
    public PlaybackPageCardData(PlaybackPageCardData playbackPageCardData) {
        super(PlaybackPageCardData.class.getSimpleName());
        this.course = new Course(playbackPageCardData.getCourse());
        this.isFavorite = playbackPageCardData.isFavorite();
        this.lessonsDetailId = playbackPageCardData.getLessonsDetailId();
        this.signupStatus = playbackPageCardData.getSignupStatus();
    }

    public Course getCourse() {
        return course;
    }

    public String getLessonsDetailId() {
        return lessonsDetailId;
    }

    public int getSignupStatus() {
        return signupStatus;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    @Override
    public String toString() {
        return "PlaybackPageCardData{" +
                "course=" + course +
                ", isFavorite=" + isFavorite +
                ", lessonsDetailId='" + lessonsDetailId + '\'' +
                ", signupStatus=" + signupStatus +
                '}';
    }
}
