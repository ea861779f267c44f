/*
 * Uploads lesson and course learning records to the server and keeps unconfirmed ones in a static
 * in-memory list mirrored to a database table. A response that counts as success schedules removal
 * of the record from both list and table and posts a refresh event. Any other response passes the
 * record to addRecord, which queues it in the list and inserts it into the table on a background
 * thread. Database writes run on ThreadManager.BACKGROUND between the database helper's lock and
 * unlock calls.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.service.audio.report.LearningRecordBean;
import com.huawei.educenter.service.audio.report.ReportCourseLearningRecordRequest;
import com.huawei.educenter.service.audio.report.ReportLessonLearningRecordRequest;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LearningRecordReporter {
    /**
     * A response whose return code is in this set is treated like success, and its record is removed.
     */
    private static final HashSet<Integer> ignoredErrorCodes = new HashSet<Integer>(Arrays.asList(Integer.valueOf(1142952449), Integer.valueOf(1142948099), Integer.valueOf(1142952448)));
    /**
     * Copy-on-write, so the for-each in findRecord can run while background tasks remove entries;
     * addRecord keeps record ids unique.
     */
    private static final List<LearningRecordBean> pendingRecords = new CopyOnWriteArrayList();

    public static void addRecord(LearningRecordBean learningRecordBean) {
        // Rejects null beans, empty ids and ids already pending, so a record that fails again
        // while still queued is neither duplicated nor inserted twice.
        if (learningRecordBean != null && findRecord(learningRecordBean.getRecordId()) == null && !TextUtils.isEmpty(learningRecordBean.getRecordId())) {
            learningRecordBean.markPending();
            pendingRecords.add(learningRecordBean);
            AppLog.verbose("LearningRecordReport", "add size=" + pendingRecords.size());
            // The list gains the record at once; the table insert follows asynchronously.
            ThreadManager.BACKGROUND.execute(new AddRecordTask(learningRecordBean));
        }
    }

    private static LearningRecordBean findRecord(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        for (LearningRecordBean learningRecordBean : pendingRecords) {
            // Matches by record id and returns the first match; an empty id returns null before
            // the scan.
            if (!(TextUtils.isEmpty(learningRecordBean.getRecordId()) || !learningRecordBean.getRecordId().equals(str))) {
                return learningRecordBean;
            }
        }
        return null;
    }

    private static void scheduleRemoveRecord(String str) {
        // An id not in the pending list schedules nothing, so no delete runs for a record that was
        // never queued.
        if (!TextUtils.isEmpty(str) && findRecord(str) != null) {
            ThreadManager.BACKGROUND.execute(new RemoveRecordTask(str));
        }
    }

    private static void removeRecordFromCache(String str) {
        // Scans from the end and stops at the first match; ids are unique, so one removal is
        // enough.
        for (int size = pendingRecords.size() - 1; size >= 0; size--) {
            if (pendingRecords.get(size) != null) {
                String recordId = pendingRecords.get(size).getRecordId();
                if (!TextUtils.isEmpty(recordId) && recordId.equals(str)) {
                    pendingRecords.remove(size);
                    return;
                }
            }
        }
    }

    private static class RemoveRecordTask implements Task2 {
        private final String recordId;

        private RemoveRecordTask(String str) {
            this.recordId = str;
        }

        @Override // com.huawei.educenter.Task2
        public void run() {
            // List removal and table delete run inside the same lock and unlock pair that
            // AddRecordTask uses.
            AppDatabaseHelper.getInstance().lock();
            LearningRecordReporter.removeRecordFromCache(this.recordId);
            LearningRecordDao.getInstance().delete(this.recordId);
            AppLog.verbose("LearningRecordReport", "remove size=" + LearningRecordReporter.pendingRecords.size());
            AppDatabaseHelper.getInstance().unlock();
        }
    }

    private static class AddRecordTask implements Task2 {
        private final LearningRecordBean record;

        public AddRecordTask(LearningRecordBean learningRecordBean) {
            this.record = learningRecordBean;
        }

        @Override // com.huawei.educenter.Task2
        public void run() {
            AppDatabaseHelper.getInstance().lock();
            LearningRecordDao.getInstance().insert(this.record);
            AppDatabaseHelper.getInstance().unlock();
        }
    }

    public static void reportLessonRecord(final LearningRecordBean learningRecordBean) {
        ReportLessonLearningRecordRequest reportLessonLearningRecordRequest = new ReportLessonLearningRecordRequest();
        reportLessonLearningRecordRequest.setCourseId(learningRecordBean.getCourseId());
        reportLessonLearningRecordRequest.setLessonId(learningRecordBean.getLessonId());
        // Keeps a user id the request already holds; the bean's id is used only when that is
        // empty.
        if (StringUtils.isEmpty(reportLessonLearningRecordRequest.getUserId())) {
            reportLessonLearningRecordRequest.setUserId(learningRecordBean.getUserId());
        }
        reportLessonLearningRecordRequest.setRecordId(learningRecordBean.getRecordId());
        reportLessonLearningRecordRequest.setDuration(learningRecordBean.getDuration());
        reportLessonLearningRecordRequest.setLessonPercent(learningRecordBean.getLessonPercent());
        // Percent is raised to at least 1 but not capped: null or 0 becomes 1, 150 stays 150;
        // times gets the same floor, so 0 becomes 1.
        if (reportLessonLearningRecordRequest.getLessonPercent() == null || reportLessonLearningRecordRequest.getLessonPercent().intValue() < 1) {
            reportLessonLearningRecordRequest.setLessonPercent(1);
        }
        reportLessonLearningRecordRequest.setTimes(Math.max(learningRecordBean.getTimes(), 1));
        RequestSender.send(reportLessonLearningRecordRequest, new IServerCallBack() {

            @Override // com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }

            @Override // com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Success needs both the response code and the return code to be 0, or the return code to
                // be in ignoredErrorCodes.
                if ((responseBean.getResponseCode() == 0 && responseBean.getRtnCode() == 0) || LearningRecordReporter.ignoredErrorCodes.contains(Integer.valueOf(responseBean.getRtnCode()))) {
                    // scheduleRemoveRecord acts only if the record is pending.
                    LearningRecordReporter.scheduleRemoveRecord(learningRecordBean.getRecordId());
                    LiveEventBus.get("course_sync_learning_card_refresh").postValue(Boolean.TRUE);
                    return;
                }
                AppLog.verbose("LearningRecordReport", "report SeriesCourse Failure");
                // Re-queues the record for a later attempt; addRecord ignores it if the same id is
                // already pending.
                LearningRecordReporter.addRecord(learningRecordBean);
            }
        });
    }

    public static void reportCourseRecord(final LearningRecordBean learningRecordBean) {
        // Nothing is sent when the record has neither a percent nor a duration.
        if (learningRecordBean.getLessonPercent() != null || learningRecordBean.getDuration() != 0) {
            ReportCourseLearningRecordRequest reportCourseLearningRecordRequest = new ReportCourseLearningRecordRequest();
            reportCourseLearningRecordRequest.setCourseId(learningRecordBean.getCourseId());
            reportCourseLearningRecordRequest.setRecordId(learningRecordBean.getRecordId());
            if (learningRecordBean.getLessonPercent() != null) {
                // Percent is clamped to 1..100: 150 becomes 100, and 0 or a null percent becomes
                // 1.
                reportCourseLearningRecordRequest.setPercent(Math.min(100, learningRecordBean.getLessonPercent().intValue()));
            }
            if (reportCourseLearningRecordRequest.getPercent() == null || reportCourseLearningRecordRequest.getPercent().intValue() < 1) {
                reportCourseLearningRecordRequest.setPercent(1);
            }
            reportCourseLearningRecordRequest.setTimes(Math.max(learningRecordBean.getTimes(), 1));
            reportCourseLearningRecordRequest.setDuration(learningRecordBean.getDuration());
            RequestSender.send(reportCourseLearningRecordRequest, new IServerCallBack() {

                @Override // com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }

                @Override // com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack
                public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                    // Same success test and clean-up as the lesson report.
                    if ((responseBean.getResponseCode() == 0 && responseBean.getRtnCode() == 0) || LearningRecordReporter.ignoredErrorCodes.contains(Integer.valueOf(responseBean.getRtnCode()))) {
                        LearningRecordReporter.scheduleRemoveRecord(learningRecordBean.getRecordId());
                        LiveEventBus.get("course_sync_learning_card_refresh").postValue(Boolean.TRUE);
                        return;
                    }
                    AppLog.verbose("LearningRecordReport", "report UnitaryCourse Failure");
                    LearningRecordReporter.addRecord(learningRecordBean);
                }
            });
        }
    }
}
