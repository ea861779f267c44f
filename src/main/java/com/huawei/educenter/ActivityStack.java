/*
 * Tracks live activities in one process-wide registry created when the class loads. Activities are
 * added and removed by hash code and held through weak references, so the registry does not keep
 * them alive. A separately set current activity can be read back. Lookups and finishAll skip
 * entries whose activity has been collected.
 */
package com.huawei.educenter;

import android.app.Activity;

import com.huawei.educenter.framework.view.CourseListActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityStack {
    private static ActivityStack instance;
    /**
     * Keyed by Activity.hashCode(), so adding the same activity twice leaves one entry, and
     * removal needs the same instance's hash.
     */
    private final Map<Integer, WeakReference<Activity>> activities;
    private WeakReference<Activity> currentActivity;

    static {
        instance = new ActivityStack();
    }

    private ActivityStack() {
        activities = new ConcurrentHashMap();
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void finishAll() {
        // Iterating a ConcurrentHashMap tolerates entries being added or removed during the loop
        // without ConcurrentModificationException.
        for (Map.Entry<Integer, WeakReference<Activity>> activity : activities.entrySet()) {
            WeakReference<Activity> activityRef = activity == null ? null : activity.getValue();
            Activity activityFinish = activityRef == null ? null : activityRef.get();
            if (activityFinish != null) {
                activityFinish.finish();
            }
        }
    }

    /**
     * Returns a registered CourseListActivity whose page id starts with prefix, or null if there
     * is none. The scan follows the map's iteration order rather than registration order, so which
     * of several matches is returned is unspecified.
     */
    public Activity findCourseListActivity(String prefix) {
        Iterator iterator = activities.entrySet().iterator();

        Map.Entry object;
        WeakReference reference;
        Activity target;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            object = (Map.Entry) iterator.next();
            reference = object != null && object.getValue() != null ? (WeakReference) object.getValue() : null;
            target = reference != null ? (Activity) reference.get() : null;
        } while (!(target instanceof CourseListActivity) || !((CourseListActivity) target).getPageId().startsWith(prefix));

        return target;
    }

    public Activity getCurrentActivity() {
        Activity result = null;
        if (currentActivity != null && currentActivity.get() != null) {
            result = currentActivity.get();
        }

        return result;
    }

    public void addActivity(Activity activity) {
        activities.put(activity.hashCode(), new WeakReference(activity));
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity.hashCode());
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference(activity);
    }
}
