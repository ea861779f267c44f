/*
 * A Serializable snapshot of a Lesson whose @JsonKey names match its field names; in the code
 * shown, fromLesson is the only thing that fills it.
 */
package com.huawei.educenter;

import com.huawei.educenter.service.playbackpage.carddata.Lesson;

import java.io.Serializable;

/**
 * The stored part of a lesson in the last played course (see PlaybackInfo).
 */
public class LessonInfo implements Serializable {
    @JsonKey("id")
    private String id;

    @JsonKey("name")
    private String name;

    @JsonKey("displayOrder")
    private int displayOrder;

    @JsonKey("mediaId")
    private String mediaId;

    @JsonKey("mediaLength")
    private long mediaLength;

    @JsonKey("progress")
    private int progress;

    @JsonKey("isFree")
    private boolean isFree;

    public static LessonInfo fromLesson(Lesson lesson) {
        // Values are copied when this is called, so later changes to the lesson do not show here.
        LessonInfo info = new LessonInfo();
        info.id = lesson.getId();
        info.name = lesson.getName();
        info.displayOrder = lesson.getDisplayOrder();
        info.mediaId = lesson.getMediaId();
        info.mediaLength = lesson.getMediaLength();
        info.progress = lesson.getProgress();
        info.isFree = lesson.isFree();
        return info;
    }

    @Override
    public String toString() {
        // Leaves out the media fields, progress and isFree.
        return "LessonInfo{id='" + id + "', name='" + name + "', displayOrder=" + displayOrder + '}';
    }
}
