/*
 * Holds a course's playback summary as a serializable bean whose fields carry JsonKey names. The
 * static factory builds one from card data and a lesson list: it converts each lesson to a
 * LessonInfo, records the id of the last-learned lesson, and then copies the course and card
 * fields through the setters. Only four fields (courseId, detailId, imageUrl and name) have
 * getters.
 */
package com.huawei.educenter;

import com.huawei.educenter.service.playbackpage.carddata.Course;
import com.huawei.educenter.service.playbackpage.carddata.Lesson;
import com.huawei.educenter.service.playbackpage.carddata.PlaybackPageCardData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlaybackInfo implements Serializable {

    @JsonKey("courseId")
    private String courseId;

    @JsonKey("detailId")
    private String detailId;

    @JsonKey("name")
    private String name;

    @JsonKey("imageUrl")
    private String imageUrl;

    @JsonKey("lastLesson")
    private String lastLesson;

    @JsonKey("lessonInfos")
    private List<LessonInfo> lessonInfos;

    /**
     * An int that stays 0 until the setter runs.
     */
    @JsonKey("signupStatus")
    private int signupStatus;

    @JsonKey("isFree")
    private boolean isFree;

    @JsonKey("lessonsDetailId")
    private String lessonsDetailId;

    @JsonKey("isFavorite")
    private boolean isFavorite;



    /**
     * A null lessons list is allowed and gives an empty lessonInfos list. cardData and its course
     * are dereferenced without checks, so both must be non-null.
     */
    public static PlaybackInfo fromCardData(PlaybackPageCardData cardData, List<Lesson> lessons) {
        PlaybackInfo playbackInfo = new PlaybackInfo();

        Course course = cardData.getCourse();

        List<LessonInfo> lessonInfos = new ArrayList<>();
        // The null check sits in the loop condition, so a null list skips the loop and lessonInfos
        // stays an empty list rather than null.
        for (int index = 0; lessons != null && index < lessons.size(); index++) {
            Lesson tmp = lessons.get(index);
            lessonInfos.add(LessonInfo.fromLesson(tmp));
            // Each flagged lesson overwrites the previous one, so the last flagged lesson in list
            // order wins: for lessons A, B (flagged) and C (flagged), lastLesson becomes C's id.
            // If no lesson is flagged, lastLesson stays null.
            if (tmp.isLastLearned()) {
                playbackInfo.setLastLesson(tmp.getId());
            }
        }

        // The remaining fields are set after the loop, and lastLesson is left as the loop set it.
        playbackInfo.setSignupStatus(cardData.getSignupStatus());
        playbackInfo.setCourseId(course.getCourseId());
        playbackInfo.setDetailId(course.getDetailId());
        playbackInfo.setName(course.getName());
        playbackInfo.setImageUrl(course.getImageUrl());
        playbackInfo.setLessonInfos(lessonInfos);
        playbackInfo.setFree(course.isFree());
        playbackInfo.setLessonsDetailId(cardData.getLessonsDetailId());
        playbackInfo.setFavorite(cardData.isFavorite());

        return playbackInfo;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLastLesson(String lastLesson) {
        this.lastLesson = lastLesson;
    }

    public void setLessonInfos(List<LessonInfo> lessonInfos) {
        this.lessonInfos = lessonInfos;
    }

    public void setLessonsDetailId(String lessonsDetailId) {
        this.lessonsDetailId = lessonsDetailId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSignupStatus(int signupStatus) {
        this.signupStatus = signupStatus;
    }

    @Override
    public String toString() {
        // Labels the output CoursePlayingInfo and prints lessonInfos through the list's own
        // toString.
        return "CoursePlayingInfo{" + "courseId='" + courseId + '\'' + ", detailId='" + detailId + '\'' + ", name='"
            + name + '\'' + ", imageUrl='" + imageUrl + '\'' + ", lastLesson='" + lastLesson + '\'' + ", lessonInfos="
            + lessonInfos + ", signupStatus=" + signupStatus + ", isFree=" + isFree + ", lessonsDetailId='"
            + lessonsDetailId + '\'' + ", isFavorite=" + isFavorite + '}';
    }
}
