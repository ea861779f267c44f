/*
 * Card data that parses its embedded layout JSON once and then gives out, for a chosen date, the
 * entries whose start time falls on that day. supply runs during parsing, blocks until the layout
 * parse task finishes, and keeps the result in cachedLayout. fillFlowList copies each cached
 * group's id, data and layout strategy into a new group, keeps only the nodes whose start.dateTime
 * matches the date, and refreshes the given flow list with them.
 */
package com.huawei.educenter.framework.card;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.huawei.educenter.AppLogger;
import com.huawei.educenter.CalendarUtils;
import com.huawei.educenter.FLDataSupplier;
import com.huawei.educenter.FieldAlias;
import com.huawei.hmf.tasks.Task;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.FLParseContext;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.flexiblelayout.data.FLDataSource;
import com.huawei.flexiblelayout.data.FLayoutTree;
import com.huawei.page.flowlist.FlowList;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class WeekCardData extends FLCardData implements FLDataSupplier {
    private static final String TAG = "WeekCardData";
    @FieldAlias("layoutData")
    private JSONArray mLayoutData;

    /**
     * Null until supply runs; fillFlowList does nothing while it is null.
     */
    private FLDataSource cachedLayout;

    public WeekCardData(String arg1) {
        super(arg1);
    }

    static <TResult> TResult awaitTask(@NonNull Task<TResult> task) throws Exception {
        // A count of one: the completion listener releases the waiting thread when the task ends,
        // whether or not it succeeded.
        CountDownLatch latch = new CountDownLatch(1);
        task.addOnCompleteListener(WeekCardData::dispatchRunnable,
                completedTask -> onTaskComplete(latch, completedTask));
        latch.await();
        // A failure is rethrown as the task's own exception, so callers see the parse error
        // directly.
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return task.getResult();
    }

    private static void dispatchRunnable(Runnable runnable) {
        Looper mainLooper = Looper.getMainLooper();
        // Runs the listener inline when called off the main thread; on the main thread it goes to
        // a new single-thread executor instead.
        if (mainLooper != Looper.myLooper()) {
            runnable.run();
        } else {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(runnable);
        }
    }

    private static void onTaskComplete(CountDownLatch latch, Task completedTask) {
        latch.countDown();
    }

    public void fillFlowList(@NonNull FlowList flowList, @NonNull FLDataSource groups, @NonNull Date date) {
        if (cachedLayout == null) {
            return;
        }
        int size = cachedLayout.getDataGroupSize();
        for (int index = 0; index < size; index++) {
            FLDataGroup srcGroup = cachedLayout.getDataGroupByIndex(index);
            FLDataGroup dstGroup = FLDataGroup.create()
                .id(srcGroup.getId())
                .data(srcGroup.getData())
                .groupLayoutStrategy(srcGroup.getGroupLayoutStrategy())
                .build();

            FLDataGroup.Cursor cursor = srcGroup.getCursor();
            // A group without a cursor stops the loop: later groups are skipped, but the groups
            // already built are still shown.
            if (cursor == null) {
                break;
            }

            cursor.moveToFirst();
            while (cursor.hasNext()) {
                FLNodeData nodeData = cursor.next();
                String dateTime = nodeData.getData().optMap("start").optString("dateTime");
                // Example: a node whose start.dateTime is on the requested day is copied and every
                // other node is dropped, so a group can end up empty and is still added.
                if (CalendarUtils.isSameDay(dateTime, date)) {
                    dstGroup.addData(nodeData);
                }
            }
            groups.addGroup(dstGroup);
        }
        flowList.refresh(groups);
    }

    @Override
    public List<? extends FLCardData> supply(FLParseContext context, FLayoutTree.Item config, FLNodeData flNodeData) {
        if (cachedLayout == null) {
            try {
                // Assigned before parsing, so if the parse throws, the empty source stays cached
                // and parsing is not retried.
                cachedLayout = new FLDataSource();
                awaitTask(context.getParser().parse(mLayoutData)).apply(cachedLayout, false);
            } catch (Exception ex) {
                AppLogger.warn(TAG, "Parse layout-data exception:" + ex.getMessage());
            }
        }
        // The card returns itself as its only data item.
        return Collections.singletonList(this);
    }
}
