/*
 * Stores one learning session as a row in the table named by TABLE_NAME. It holds the lesson and
 * course ids, start time, duration, an optional percent and status, and the user id. Each bean
 * gets a fresh random record id, a play count of one, and the user id of the session current when
 * it is built. After that, only the setters, markPending and maskUserId change its state.
 */
package com.huawei.educenter.service.audio.report;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.storage.db.RecordBean;
import com.huawei.educenter.IdCodec;

import java.util.UUID;

public class LearningRecordBean extends RecordBean {
    public final static String TABLE_NAME = "LearningRecordBean";
    private String startTime_;
    private String lessonId_;
    /**
     * The course id starts as an empty string rather than null, so getCourseId returns "" until a
     * course is set.
     */
    private String courseId_ = "";
    private int duration_;
    /**
     * The user id is read from the session when the bean is built, so a record keeps whoever was
     * signed in at that moment.
     */
    private String userId_ = UserSession.getInstance().getUserId();
    /**
     * This field and learningStatus_ are boxed so that null (not set) stays distinct from a real
     * value of 0.
     */
    private Integer lessonPercent_ = null;
    private Integer learningStatus_ = null;
    private boolean isHasLesson_;
    /**
     * Identifies the record while it waits to be sent again; made when the bean is built.
     */
    private String recordId_ = UUID.randomUUID().toString();
    /**
     * How many plays the record stands for.
     */
    private int times_ = 1;
    /**
     * True once the record waits in the queue of records to send again.
     */
    private boolean pending_;

    public String getRecordId() {
        return recordId_;
    }

    public int getTimes() {
        return times_;
    }

    /**
     * Nothing in this class clears the flag once it is set.
     */
    public void markPending() {
        pending_ = true;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    public String getCourseId() {
        return courseId_;
    }

    public int getDuration() {
        return duration_;
    }

    public Integer getLearningStatus() {
        return learningStatus_;
    }

    public String getLessonId() {
        return lessonId_;
    }

    public Integer getLessonPercent() {
        return lessonPercent_;
    }

    public String getStartTime() {
        return startTime_;
    }

    public String getUserId() {
        return userId_;
    }

    public void setCourseId(String str) {
        courseId_ = str;
    }

    public void setDuration(int value) {
        duration_ = value;
    }

    public void setLearningStatus(Integer num) {
        learningStatus_ = num;
    }

    public void setLessonId(String str) {
        lessonId_ = str;
    }

    public void setLessonPercent(Integer num) {
        lessonPercent_ = num;
    }

    /**
     * Replaces the stored id in place with its encoded form, so a second call would encode the
     * already encoded value again.
     */
    public void maskUserId() {
        userId_ = IdCodec.encode(userId_);
    }

    public void setStartTime(String str) {
        startTime_ = str;
    }
}
