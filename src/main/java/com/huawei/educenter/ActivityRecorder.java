/*
 * Keeps one shared record of the app's live activities, ordered by last add so that the newest
 * sits at the end of the list, plus a set of page classes recorded as opened. Activities are added
 * on create or resume and removed when they go; getTop and isEmpty read that same list.
 */
package com.huawei.educenter;

import android.app.Activity;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's live activities, the last created or resumed on top, and the page classes that have
 * been opened.
 */
public final class ActivityRecorder {
    private static final ActivityRecorder INSTANCE = new ActivityRecorder();

    /**
     * Copy-on-write, so readers on any thread iterate a consistent snapshot while lifecycle calls
     * change the list.
     */
    private final List<Activity> activities = new CopyOnWriteArrayList<>();
    /**
     * A set, so recording the same class twice keeps one entry.
     */
    private final Set<Class<?>> recorded = new CopyOnWriteArraySet<>();

    private ActivityRecorder() {
    }

    public static ActivityRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the activity, or moves it to the top when it is already known.
     */
    public void add(Activity activity) {
        // Removing first keeps each activity in the list once; e.g. with [A, B], add(A) gives [B,
        // A], so A becomes the top.
        activities.remove(activity);
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void record(Class<?> activityClass) {
        recorded.add(activityClass);
    }

    /**
     * The newest live activity, or null.
     */
    public Activity getTop() {
        int size = activities.size();
        return size == 0 ? null : activities.get(size - 1);
    }

    public boolean isEmpty() {
        return activities.isEmpty();
    }
}
