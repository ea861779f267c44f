/*
 * Turns paged card data into a wearable flow list by building the RecyclerView and adapter for
 * each FlowList, answering its pull-to-load calls with server requests, parsing the returned
 * "layoutData" and pushing the result back into the list. onLoadData sends the request,
 * onRefreshResponse and CompleteListener parse the answer, postDataToView merges it with cached
 * rows for top loads, and TemporaryTask applies it after a minimum two-second wait. Views are
 * found again through two maps of weak references, one from the view's hash to its FlowList and
 * one from a page key to the view. Lesson and course-detail pages copy paging state from the
 * previous view of the same page and drop it when their lifecycle source reports ON_DESTROY.
 */
package com.huawei.educenter.framework.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.gson.Gson;
import com.huawei.educenter.AppLogger;
import com.huawei.educenter.BaseAdapter;
import com.huawei.educenter.CardDataService;
import com.huawei.educenter.CoursePlaybackManager;
import com.huawei.educenter.DisplayUtils;
import com.huawei.educenter.EduCenterMainActivity;
import com.huawei.educenter.EventBus;
import com.huawei.educenter.FailureCallback;
import com.huawei.educenter.FlowLayoutBinder;
import com.huawei.educenter.ListController;
import com.huawei.educenter.LiveEventBus;
import com.huawei.educenter.CollectionUtils;
import com.huawei.educenter.MessageCallback;
import com.huawei.educenter.PageNameMapper;
import com.huawei.educenter.ParseResult;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.FLayoutRegistry;
import com.huawei.educenter.ServerRequestBuilder;
import com.huawei.educenter.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.WearSnapHelper;
import com.huawei.educenter.framework.view.CourseListActivity;
import com.huawei.educenter.service.playbackpage.carddata.Lesson;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.jmessage.sources.LifecycleSource;
import com.huawei.page.flowlist.FlowList;
import com.huawei.page.flowlist.FlowListData;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EduCenterFlowListService implements FlowLayoutBinder, EduCenterWearRecyclerView.LoadDataListener, ListController {
    /**
     * Filled by createRecyclerView and read by findFlowList; weak references let a FlowList be
     * collected while its entry stays in the map.
     */
    private final HashMap<Integer, WeakReference<FlowList>> flowListMap = new HashMap<>();
    public long timestamp;
    /**
     * Only one subscription id is kept per page kind, so a newer lessons or course-detail view
     * replaces the id that its lifecycle handler later unsubscribes.
     */
    private int lessonsSubscriptionId;
    private int coursedetailSubscriptionId;
    /**
     * Set when onLoadData sends a request and read by postDataToView; one value is shared by all
     * views this service serves.
     */
    private long lastRequestTime;

    /**
     * Created on first use by getMessageQueue; the lifecycle handlers read the field directly,
     * which works because their subscription was made through getMessageQueue.
     */
    private EventBus messageQueue;
    /**
     * Keys are "lessons", "coursedetail" or the view's toString() for views shown in
     * EduCenterMainActivity; notifyRecyclerViewTop walks all of them.
     */
    private final HashMap<String, WeakReference<EduCenterWearRecyclerView>> wearRecyclerViewMap = new HashMap<>();

    /**
     * Used when there is no page to load, so the header shrinks to 1 dp and the loading state ends
     * without any request being sent.
     */
    private static void showHeaderHint(EduCenterWearRecyclerView eduCenterWearRecyclerView) {
        eduCenterWearRecyclerView.animateHeaderHeight(DisplayUtils.dpToPx(eduCenterWearRecyclerView.getContext(), 1));
        eduCenterWearRecyclerView.stopLoading();
    }

    /**
     * Scans every entry instead of calling get, so a missing key or a collected FlowList both
     * return null and callers treat either as "nothing to update".
     */
    private static FlowList findFlowList(HashMap<Integer, WeakReference<FlowList>> hashMap,
        RecyclerView recyclerView) {
        WeakReference<FlowList> flowListWeakReference = null;
        for (Map.Entry<Integer, WeakReference<FlowList>> entry : hashMap.entrySet()) {
            // Keys were stored as System.identityHashCode of the view, while this compares them
            // with the view's hashCode(); the Integer key is unboxed for the == comparison.
            if (entry.getKey() == recyclerView.hashCode()) {
                flowListWeakReference = entry.getValue();
            }
        }
        if (flowListWeakReference == null) {
            AppLogger.warn2("EduCenterFlowListService", "findFlowList flowList is null");
            return null;
        }
        return flowListWeakReference.get();
    }

    /**
     * Success path of the layout parse: the parse result fills a new data source, which then goes
     * through the same merge and delayed post as every other result.
     */
    private void onFlowDataParsed(EduCenterWearRecyclerView eduCenterWearRecyclerView, JSONObject jsonObject,
        ParseResult parseResult) {
        com.huawei.flexiblelayout.data.FLDataSource eVar = new com.huawei.flexiblelayout.data.FLDataSource();
        parseResult.apply(eVar);
        postDataToView(eduCenterWearRecyclerView, eVar, jsonObject);
    }

    /**
     * A parse failure posts a null source with the response, so TemporaryTask resets the header
     * and raises the "word_data_empty" event.
     */
    private void onFlowDataParseError(EduCenterWearRecyclerView eduCenterWearRecyclerView, JSONObject jsonObject,
        Exception exception) {
        AppLogger.warn2("EduCenterFlowListService", " request parse error: " + exception.getMessage());
        postDataToView(eduCenterWearRecyclerView, null, jsonObject);
    }

    /**
     * Success handler for a page request. It reads "layoutData", updates the playback lesson list
     * on top loads, then either chains a second page request or parses and posts the layout.
     */
    private void onRefreshResponse(EduCenterWearRecyclerView wearRecyclerView, int pageNum, String pageId,
        FLayoutRegistry serverCaller, Context context, String dataId, JSONObject response) {
        AppLogger.info2("EduCenterFlowListService", "request refresh success");
        JSONArray jsonArray = null;

        try {
            jsonArray = response.getJSONArray("layoutData");
        } catch (JSONException e) {
            AppLogger.debug2("EduCenterFlowListService", e.getMessage());
        }

        // A missing key and an empty array are handled the same way: the null source makes
        // TemporaryTask reset the view and report empty data.
        if (jsonArray == null || jsonArray.length() == 0) {
            AppLogger.warn2("EduCenterFlowListService", " request error, dataSource: " + (jsonArray == null ? "null" : "is empty"));
            postDataToView(wearRecyclerView, null, response);
            return;
        }
        // Refresh type 0 loads the earlier page at the top (see onLoadData), so the first layout
        // entry's "data" array is read as lessons for the playback manager.
        if (wearRecyclerView.getRefreshType() == 0) {
            try {
                JSONObject data = (JSONObject) jsonArray.get(0);
                JSONArray dataPirculaJsonArray = data.getJSONArray("data");
                List<Lesson> lessonsList = new Gson().fromJson(dataPirculaJsonArray.toString(), new TypeToken<List<Lesson>>() {
                }.getType());
                // Existing lessons go after the new ones, so the earlier page ends up in front;
                // for example 10 fetched plus 20 held gives 30 lessons with the fetched 10 first.
                lessonsList.addAll(CoursePlaybackManager.getInstance().getLessonList());
                CoursePlaybackManager.getInstance().setLessonList(lessonsList);
                String currentLessonId = CoursePlaybackManager.getInstance().getCurrentLessonId();
                Lesson currentLessonData = CoursePlaybackManager.getInstance().findLessonById(currentLessonId);
                // Prepending shifts the current lesson, so its index is looked up again; a
                // negative index (lesson not found) leaves the stored index unchanged.
                int idx = CoursePlaybackManager.getInstance().indexOfLesson(currentLessonData);
                if (idx >=0) {
                    CoursePlaybackManager.getInstance().setCurrentIndex(idx);
                }
                CoursePlaybackManager.getInstance().markPageLoaded(pageNum);
            } catch (JSONException e) {
                AppLogger.debug2("EduCenterFlowListService", "parse data error : " + e.getMessage());
            }
        }

        // For this page the next page (pageNum + 1) is also fetched, and CompleteListener appends
        // its entries to this same array before one combined parse.
        if ("chinesedic".equals(pageId)) {
            requestLessonData(serverCaller, context, pageNum + 1, dataId, pageId, wearRecyclerView, jsonArray);
        } else {
            // 转成FlDataSource
            FLDataParser.getDefault()
                .parse(jsonArray)
                .addOnSuccessListener(parseResult -> onFlowDataParsed(wearRecyclerView, response, parseResult))
                .addOnFailureListener(exception -> onFlowDataParseError(wearRecyclerView, response, exception));

        }
    }

    /**
     * Reached when the request task itself fails; both sources being null makes TemporaryTask
     * reset the header and report empty data.
     */
    private void onRefreshRequestFailed(EduCenterWearRecyclerView wearRecyclerView, Exception exception) {
        AppLogger.debug2("EduCenterFlowListService", "addOnSuccessListener refresh fail : " + exception.getMessage());
        postDataToView(wearRecyclerView, null, null);
    }

    /**
     * Runs once the load task completes and splits the outcome into the success and failure
     * handlers, passing along the paging context that the success path needs.
     */
    private void addRefreshListeners(EduCenterWearRecyclerView wearRecyclerView, int pageNum, String pageId,
        FLayoutRegistry serverCaller, Context context, String dataId, Task<JSONObject> task) {
        task.addOnSuccessListener((OnSuccessListener<JSONObject>) response -> onRefreshResponse(
                wearRecyclerView, pageNum, pageId, serverCaller, context, dataId, response)
        );
        task.addOnFailureListener(exception -> onRefreshRequestFailed(wearRecyclerView, exception));
    }

    /**
     * Failure handler on the load chain: it posts null to reset the view and, for refresh types 0
     * and 1, adds one to the view's top page number.
     */
    private void onRefreshCompleteFailed(EduCenterWearRecyclerView wearRecyclerView, Exception exception) {
        AppLogger.debug2("EduCenterFlowListService", "addOnCompleteListener refresh fail  : " + exception.getMessage());
        postDataToView(wearRecyclerView, null, null);
        if (wearRecyclerView.getRefreshType() == 1
            || wearRecyclerView.getRefreshType() == 0) {
            wearRecyclerView.setTopPageNum(wearRecyclerView.getTopPageNum() + 1);
        }
    }

    /**
     * Only a top load (type 0) with data is merged: fetched rows are placed before the rows the
     * list already shows, in one group built from the cached first group's id, data and layout
     * strategy.
     */
    private com.huawei.flexiblelayout.data.FLDataSource mergeWithCachedData
            (EduCenterWearRecyclerView recyclerView, com.huawei.flexiblelayout.data.FLDataSource flDataSource) {
        // Other refresh types and null input pass through untouched, so a null from a failed
        // request still reaches TemporaryTask as null.
        if (recyclerView.getRefreshType() != 0
                || flDataSource == null) {
            return flDataSource;
        }

        FlowList flowList = findFlowList(flowListMap, recyclerView);
        // Returning null here turns a top load into the empty-data path in TemporaryTask, even if
        // rows were fetched.
        if (flowList == null || flowList.getData() == null) {
            AppLogger.debug2("EduCenterFlowListService", "flowList or flowList.getData() is null");
            return null;
        }

        com.huawei.flexiblelayout.data.FLDataSource source = new com.huawei.flexiblelayout.data.FLDataSource();
        com.huawei.flexiblelayout.data.FLDataSource cacheSource = flowList.getData().getDataSource();
        com.huawei.flexiblelayout.data.FLDataGroup.Builder groupBuilder = com.huawei.flexiblelayout.data.FLDataGroup.create();
        // Assumes the cached source has at least one group, since group 0 is read three times.
        com.huawei.flexiblelayout.data.FLDataGroup fLayoutDataGroup = groupBuilder
                .id(cacheSource.getDataGroupByIndex(0).getId())
                .data(cacheSource.getDataGroupByIndex(0).getData())
                .groupLayoutStrategy(cacheSource.getDataGroupByIndex(0).getGroupLayoutStrategy())
                .build();
        for (int i = 0; i < flDataSource.getSize(); ++i) {
            fLayoutDataGroup.addData(flDataSource.getData(i));
        }
        // Leaves out the last cached item; with 3 fetched and 5 cached items the group gets the 3
        // new items and then cached items 0 to 3.
        for (int i = 0, cacheSize = cacheSource.getSize(); i < cacheSize - 1; ++i) {
            // The last cached item is left out.
            fLayoutDataGroup.addData(cacheSource.getData(i));
        }
        source.addGroup(fLayoutDataGroup);
        return source;
    }

    private SnapHelper createSnapHelper() {
        return new WearSnapHelper();
    }

    /**
     * Every result, success or failure, reaches the list through this method, so the header
     * animation and refresh happen in one place on a Handler of the calling thread.
     */
    private void postDataToView(EduCenterWearRecyclerView recyclerView, com.huawei.flexiblelayout.data.FLDataSource flDataSource,
        JSONObject jsonObject) {
        long requestCost = System.currentTimeMillis() - lastRequestTime;
        // Pads the wait to two seconds from the request start: a 500 ms request waits 1500 ms
        // more, and one taking 2000 ms or longer posts with no delay.
        long delay = requestCost > 2000 ? 0 : 2000 - requestCost;
        com.huawei.flexiblelayout.data.FLDataSource source = mergeWithCachedData(recyclerView, flDataSource);
        // Only soft references go into the task, so the view, data and response can be collected
        // before the delayed run, and the task then returns early.
        new Handler().postDelayed(new TemporaryTask(flowListMap, source, recyclerView, jsonObject), delay);
    }

    /**
     * Adds paging snap behaviour and a scroll listener that tells the page when to show or hide
     * its back-to-top icon.
     */
    @Override
    public void bindRecyclerView(com.huawei.flexiblelayout.FLContext cardEventListener, FLayout layout, RecyclerView recyclerView) {
        SnapHelper snapHelper = createSnapHelper();
        // SnapHelper.attachToRecyclerView throws if the view already has an OnFlingListener, so
        // the helper is only attached when none is set.
        if (recyclerView.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(recyclerView);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean awayFromTop;

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Past its first row (after the refresh header) the list asks its page for the
                // back-to-top icon, back there it hides it; the page knows its own hashCode.
                boolean away = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition() > 1;
                // The broadcast goes out only when the state flips, not on every scroll event; the
                // cast relies on the WearLinearLayoutManager set in createWearRecyclerView.
                if (awayFromTop != away) {
                    awayFromTop = !awayFromTop;
                    Intent intent = new Intent("show_top_icon").putExtra("hashCode", view.getContext().hashCode())
                        .putExtra("isShow", awayFromTop);
                    LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Called by the flow list framework for each FlowList; the new view is registered so that
     * later load callbacks can find the FlowList from the view alone.
     */
    @Override
    public RecyclerView createRecyclerView(com.huawei.flexiblelayout.FLContext cardEventListener, FlowList flowList) {
        final EduCenterWearRecyclerView recyclerView = createRecyclerViewForActivity(cardEventListener);
        AppLogger.verbose("EduCenterFlowListService", "onCreateView");
        // The map keeps only a weak reference, so this entry alone does not keep the FlowList
        // alive.
        flowListMap.put(System.identityHashCode(recyclerView), new WeakReference<>(flowList));
        return recyclerView;
    }

    /**
     * Load callback from the view. It picks the page to fetch, sends the request with the
     * FlowList's dataId and the page id, and attaches the handlers that parse and post the result.
     */
    @Override
    public void onLoadData(final EduCenterWearRecyclerView wearRecyclerView) {
        AppLogger.verbose("EduCenterFlowListService", "recyclerView onRefresh");
        if (wearRecyclerView == null) {
            AppLogger.debug2("EduCenterFlowListService", "flowList is null");
            return;
        }

        // Top loads (type 0) fetch the view's top page number; every other type fetches page 1,
        // for example a pull refresh.
        int pageNum = wearRecyclerView.getRefreshType() == 0 ? wearRecyclerView.getTopPageNum() : 1;

        AppLogger.verbose("EduCenterFlowListService",
                "getCurrentPageNum = " + wearRecyclerView.getCurrentPageNum()
                        + ", getTopPageNum = " + wearRecyclerView.getTopPageNum()
                        + ", getBottomPageNum = " + wearRecyclerView.getBottomPageNum());

        // A top page number of 0 or less means no earlier page exists, so only the header hint
        // runs after two seconds and no request is sent.
        if (pageNum <= 0) {
            AppLogger.verbose("EduCenterFlowListService", "pageNum = " + pageNum);
            new Handler().postDelayed(() -> showHeaderHint(wearRecyclerView), 2000);
            AppLogger.verbose("EduCenterFlowListService", "headerImageHint");
            return;
        }

        Context context = wearRecyclerView.getContext();

        // Stamped before the request so that postDataToView can measure how long the request took.
        lastRequestTime = System.currentTimeMillis();

        FLayoutRegistry serverCaller = FLayoutRegistry.getInstance(context);
        FlowList flowList = findFlowList(flowListMap, wearRecyclerView);
        if (flowList == null || flowList.getData() == null) {
            AppLogger.debug2("EduCenterFlowListService", "flowList or flowList.getData() is null");
            return;
        }
        String dataId = flowList.getData().getDataId();
        // The page id comes from CourseListActivity through PageNameMapper; other hosts send an
        // empty page id, which also never matches the "chinesedic" chaining branch.
        String pageId = context instanceof CourseListActivity ? PageNameMapper.parseName(((CourseListActivity) context).getPageId()) : "";
        AppLogger.verbose("EduCenterFlowListService", "pageNum = " + pageNum + ", pageId = " + pageId + ", dataId = " + dataId);
        // The success and failure handlers are attached inside the completion callback, where the
        // finished task is available.
        serverCaller.get(CardDataService.class)
                .load(context, new ServerRequestBuilder(pageNum, dataId).setPageId(pageId).build(), null)
                .addOnCompleteListener(task -> addRefreshListeners(wearRecyclerView, pageNum, pageId, serverCaller, context, dataId, task))
                .addOnFailureListener(exception -> onRefreshCompleteFailed(wearRecyclerView, exception));
    }

    /**
     * Called through the ListController interface; it scrolls every tracked view whose weak
     * reference is still alive and skips collected ones.
     */
    @Override
    public void notifyRecyclerViewTop() {
        AppLogger.info2("EduCenterFlowListService", "notifyRecyclerViewTop wearRecyclerViewMap \uff1a" + wearRecyclerViewMap.size());
        for (Map.Entry<String, WeakReference<EduCenterWearRecyclerView>> entry : wearRecyclerViewMap.entrySet()) {
            WeakReference<EduCenterWearRecyclerView> reference = entry.getValue();
            if (reference == null) {
                continue;
            }
            RecyclerView recyclerView = reference.get();
            if (recyclerView == null) {
                continue;
            }
            // Position 1 is the first row after the refresh header, matching the threshold used by
            // the back-to-top scroll listener.
            recyclerView.smoothScrollToPosition(1);
        }
    }

    /**
     * Builds the bare view: this service becomes its load listener, so pulls on the view call
     * onLoadData.
     */
    private EduCenterWearRecyclerView createWearRecyclerView(com.huawei.flexiblelayout.FLContext cardEventListener) {
        final EduCenterWearRecyclerView recyclerView = new EduCenterWearRecyclerView(cardEventListener.getContext());
        recyclerView.setLoadDataListener(this);
        LinearLayoutManager layoutManager = new WearLinearLayoutManager(recyclerView.getContext());
        // Lets the layout manager give its children back to the shared pool when the view is
        // detached.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setId(R.id.educenter_recyclerview_id);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Mirrors the list for right-to-left locales; 1 is the right-to-left value returned by
        // TextUtilsCompat.
        if (isRtlLayout()) {
            recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        recyclerView.setLayoutManager(layoutManager);
        return recyclerView;
    }

    /**
     * Wraps the bare view with page-specific setup: main-activity views get top-scroll control,
     * while lesson and course-detail views take over the paging state of the previous view for the
     * same page.
     */
    private EduCenterWearRecyclerView createRecyclerViewForActivity(com.huawei.flexiblelayout.FLContext cardEventListener) {
        EduCenterWearRecyclerView recyclerView = createWearRecyclerView(cardEventListener);
        //多课程单列表，共用一个wearRecyclerViewMap，方便跳转课程时同步该列表刷新类型、当前页码等信息
        CourseListActivity courseListActivity = null;
        // A main-activity host registers this service as its list controller, and its view is
        // stored under a key unique to that view.
        if (cardEventListener.getActivity() instanceof CourseListActivity) {
            courseListActivity = (CourseListActivity) cardEventListener.getActivity();
        } else if (cardEventListener.getActivity() instanceof EduCenterMainActivity) {
            ((EduCenterMainActivity) cardEventListener.getActivity()).setListController(this);
            wearRecyclerViewMap.put(recyclerView.toString(), new WeakReference<>(recyclerView));
        }

        // Other hosts get a plain view; only page ids starting with "lessons" or "coursedetail"
        // get cached state and a lifecycle subscription.
        if (courseListActivity == null) {
            AppLogger.warn2("EduCenterFlowListService", "getWearRecyclerViewCacheData activity == null");
        } else if (courseListActivity.getPageId().startsWith("lessons")) {
            //课程列表页
            EduCenterWearRecyclerView cacheRecyclerView = findWearRecyclerView("lessons");//从缓存中拿上次的数据
            // Copying refresh type and the current, top and bottom page numbers lets the next load
            // continue from where the previous view stopped instead of starting at page 1.
            if (cacheRecyclerView != null) {
                recyclerView.setRefreshType(cacheRecyclerView.getRefreshType());
                recyclerView.setCurrentPageNum(cacheRecyclerView.getCurrentPageNum());
                recyclerView.setTopPageNum(cacheRecyclerView.getTopPageNum());
                recyclerView.setBottomPageNum(cacheRecyclerView.getBottomPageNum());
            }

            // 注册到消息管理器
            lessonsSubscriptionId = getMessageQueue().subscribe(
                "PageLifecycle", recyclerView, message -> onLessonsLifecycleEvent(message)
            );
            // Replaces the previous view for this key, so the next view of this page copies its
            // state from this one.
            wearRecyclerViewMap.put("lessons", new WeakReference<>(recyclerView));
        } else if (courseListActivity.getPageId().startsWith("coursedetail")) {
            // 播放器页面
            EduCenterWearRecyclerView cacheRecyclerView = findWearRecyclerView("coursedetail");//从缓存中拿上次数据
            // Vertical scrolling is turned off only when a previous course-detail view existed; a
            // first view keeps scrolling enabled.
            if (cacheRecyclerView != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof WearLinearLayoutManager) {
                    ((WearLinearLayoutManager) layoutManager).setVerticalScrollEnabled(false);
                }
                recyclerView.setRefreshType(cacheRecyclerView.getRefreshType());
                recyclerView.setCurrentPageNum(cacheRecyclerView.getCurrentPageNum());
                recyclerView.setTopPageNum(cacheRecyclerView.getTopPageNum());
                recyclerView.setBottomPageNum(cacheRecyclerView.getBottomPageNum());
            }

            // 注册到消息管理器
            coursedetailSubscriptionId = getMessageQueue().subscribe(
                "PageLifecycle", recyclerView, message -> onPlaybackLifecycleEvent(message)
            );
            // As for lessons, this becomes the view that the next course-detail view copies from.
            wearRecyclerViewMap.put("coursedetail", new WeakReference<>(recyclerView));
        }
        return recyclerView;
    }

    /**
     * Delayed step that applies a parsed result to the FlowList: it always resets the header first
     * and then either reports empty data or refreshes the list with the new source and the
     * response's paging fields.
     */
    private static class TemporaryTask implements Runnable {
        /**
         * Soft references let memory pressure drop the captured objects during the delay; run
         * checks each one before use.
         */
        private final SoftReference<HashMap<Integer, WeakReference<FlowList>>> flowListMap;
        private final SoftReference<com.huawei.flexiblelayout.data.FLDataSource> dataSource;
        private final SoftReference<EduCenterWearRecyclerView> recyclerView;
        private final SoftReference<JSONObject> response;

        TemporaryTask(HashMap<Integer, WeakReference<FlowList>> flowListMap,
            com.huawei.flexiblelayout.data.FLDataSource flSource,
            EduCenterWearRecyclerView wearRecyclerView, JSONObject jsonObject) {
            this.flowListMap = new SoftReference<>(flowListMap);
            this.dataSource = new SoftReference<>(flSource);
            this.recyclerView = new SoftReference<>(wearRecyclerView);
            this.response = new SoftReference<>(jsonObject);
        }

        private void resetView(EduCenterWearRecyclerView wearRecyclerView) {
            wearRecyclerView.stopLoading();
            wearRecyclerView.animateHeaderHeight(DisplayUtils.dpToPx(wearRecyclerView.getContext(), 1));
        }

        @Override
        public void run() {
            // Each soft reference is checked in turn; a collected map or view ends the task with
            // no visible change, since no view is available to reset.
            if (flowListMap.get() == null) {
                AppLogger.debug2("EduCenterFlowListService", "flowList is null");
                return;
            }

            if (recyclerView.get() == null) {
                AppLogger.debug2("EduCenterFlowListService", "recyclerView is null");
                return;
            }

            EduCenterWearRecyclerView wearRecyclerView = recyclerView.get();
            if (wearRecyclerView == null) {
                AppLogger.debug2("EduCenterFlowListService", "recyclerView is null");
                return;
            }
            // A null source covers failed requests, parse errors, empty layoutData and failed
            // merges, and it is the only case that posts "word_data_empty".
            if (dataSource.get() == null) {
                AppLogger.debug2("EduCenterFlowListService", "flDataSource is null");
                resetView(wearRecyclerView);
                LiveEventBus.get("word_data_empty").setValue(true);
                return;
            }

            // The response can be null only after its soft reference is cleared, since the failure
            // paths already stop at the null source check.
            if (response.get() == null) {
                AppLogger.debug2("EduCenterFlowListService", "listResponse is null");
                resetView(wearRecyclerView);
                return;
            }

            HashMap<Integer, WeakReference<FlowList>> flowListMap = this.flowListMap.get();
            com.huawei.flexiblelayout.data.FLDataSource dataSource = this.dataSource.get();
            JSONObject jsonObject = this.response.get();

            // The values are read into locals once, so a reference cleared after the checks above
            // still ends the task here instead of causing a null dereference below.
            if (flowListMap == null || dataSource == null || CollectionUtils.isMapEmpty(flowListMap)) {
                AppLogger.debug2("EduCenterFlowListService", "flows or flowList or flDataSource is null");
                resetView(wearRecyclerView);
                return;
            }
            FlowList flowList = findFlowList(flowListMap, wearRecyclerView);
            if (flowList == null || flowList.getData() == null) {
                AppLogger.debug2("EduCenterFlowListService", "flowList or flowList.getData() is null");
                resetView(wearRecyclerView);
                return;
            }
            try {
                // Resetting before the JSON reads means a JSONException below still leaves the
                // header collapsed and loading stopped.
                resetView(wearRecyclerView);
                // getString throws when "dataId" is missing, which also skips the hasMore and
                // page-number updates; optInt yields 0 when "hasMore" is absent.
                flowList.getData().setDataId(jsonObject.getString("dataId"));
                flowList.getData().setHasMore(jsonObject.optInt("hasMore"));
                // Refresh type -1 resets the stored page number to 1.
                if (wearRecyclerView.getRefreshType() == -1) {
                    flowList.getData().setPageNum(1);
                }
            } catch (JSONException e) {
                AppLogger.debug2("EduCenterFlowListService", "TemporaryTask run Exception:" + e.getMessage());
            }
            flowList.refresh(dataSource);
            // Top loads (type 0) refresh silently; every other type shows the "refreshed" toast.
            if (wearRecyclerView.getRefreshType() != 0) {
                ToastUtils2.showToast(wearRecyclerView.getContext(), wearRecyclerView.getContext().getString(R.string.refreshed));
            }
        }
    }

    /**
     * Concrete subclass so that an anonymous instance can capture List<Lesson> as a generic type
     * for Gson.
     */
    public static class TypeToken<T> extends com.huawei.educenter.TypeToken<T> {
    }

    /**
     * Handles the chained second-page request. Each layout entry of the second response is
     * appended to the array shared with the first response. The combined array is parsed and
     * posted with the second response's JSON. A second response without entries posts the first
     * page's entries alone. A request failure is logged and resets the view through a null post.
     */
    private class CompleteListener implements com.huawei.hmf.tasks.OnCompleteListener<JSONObject> {
        private final EduCenterWearRecyclerView recyclerView;

        private final JSONArray jsonArray;
        /**
         * On a failed second request both sources are null, so TemporaryTask resets the header and
         * posts "word_data_empty".
         */
        private final FailureCallback failureListener = e -> {
            AppLogger.debug2("EduCenterFlowListService", "addOnSuccessListener refresh fail : " + e.getMessage());
            postDataToView(CompleteListener.this.recyclerView, null, null);
        };

        /**
         * The parse runs on the combined array, and the second response is posted with it, so
         * TemporaryTask takes dataId and hasMore from the second page.
         */
        private final OnSuccessListener<JSONObject> successListener = new OnSuccessListener<JSONObject>() {
            private void onParsed(JSONObject parent, ParseResult parseResult) {
                com.huawei.flexiblelayout.data.FLDataSource flDataSource = new com.huawei.flexiblelayout.data.FLDataSource();
                parseResult.apply(flDataSource);
                postDataToView(recyclerView, flDataSource, parent);
            }

            private void logParseError(Exception e) {
                AppLogger.warn2("EduCenterFlowListService", " request parse error: " + e.getMessage());
            }

            @Override
            public void onSuccess(JSONObject JSONObject) {
                JSONArray array = null;
                try {
                    array = JSONObject.getJSONArray("layoutData");
                } catch (JSONException e) {
                    AppLogger.debug2("EduCenterFlowListService", "CompleteListener onSuccess Exception:" + e.getMessage());
                }
                // A missing key is treated as an empty page, so the loop below adds nothing and
                // the first page's entries are parsed alone.
                if (array == null) {
                    array = new JSONArray();
                }
                // Appending changes the array held by the listener, which is the array the first
                // response also used.
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject child = array.optJSONObject(i);
                    jsonArray.put(child);
                }

                // With nothing to parse, no post is made, so the view is neither reset nor
                // refreshed.
                if (jsonArray.length() == 0) {
                    return;
                }

                // 转成FlDataSource
                FLDataParser.getDefault()
                    .parse(jsonArray)
                    .addOnSuccessListener(result -> onParsed(JSONObject, result))
                    .addOnFailureListener(e -> logParseError(e));
            }
        };

        CompleteListener(EduCenterWearRecyclerView wearRecyclerView, JSONArray dataJSONArray) {
            this.recyclerView = wearRecyclerView;
            this.jsonArray = dataJSONArray;

        }

        /**
         * The success and failure listeners are attached to the finished task, so exactly one of
         * them runs for this request.
         */
        @Override
        public void onComplete(Task<JSONObject> task) {
            task.addOnSuccessListener(successListener);
            task.addOnFailureListener(failureListener);
        }

    }

    /**
     * Returns the live view stored for a page key, or null when the key is missing or its view has
     * been collected; both cases are logged separately.
     */
    private EduCenterWearRecyclerView findWearRecyclerView(String pageId) {
        WeakReference<EduCenterWearRecyclerView> eduCenterWearRecyclerViewWeakReference = wearRecyclerViewMap.get(pageId);
        if (eduCenterWearRecyclerViewWeakReference == null) {
            AppLogger.warn2("EduCenterFlowListService", "eduCenterWearRecyclerViewWeakReference == null");
            return null;
        } else if (eduCenterWearRecyclerViewWeakReference.get() != null) {
            return eduCenterWearRecyclerViewWeakReference.get();
        } else {
            AppLogger.warn2("EduCenterFlowListService", "eduCenterWearRecyclerViewWeakReference.get() == null");
            return null;
        }
    }

    /**
     * The queue is looked up once through the remote service "jmessage" and reused for every later
     * subscribe and unsubscribe.
     */
    private EventBus getMessageQueue() {
        if (messageQueue == null) {
            messageQueue = RemoteServiceClient.getConnection().lookup("jmessage").create(EventBus.class, "mq");
        }
        return messageQueue;
    }


    /**
     * Used by createAdapter when the data source has no items.
     */
    private BaseAdapter getWearBaseAdapter(FlowListData flowListData) {
        return new BaseAdapter(flowListData.getDataSource());
    }

    /**
     * Used by createAdapter when the data source already holds items.
     */
    private EduCenterWearRecyclerView.ContentAdapter getWearContentAdapter(FlowListData flowListData) {
        return new EduCenterWearRecyclerView.ContentAdapter(flowListData.getDataSource());
    }

    private boolean isRtlLayout() {
        return androidx.core.text.TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    /**
     * ON_DESTROY removes the lessons view, so the next lessons view starts without copied state;
     * other lifecycle events are ignored.
     */
    private void onLessonsLifecycleEvent(MessageCallback.Message message) throws RemoteException {
        if (message != null && message.payload instanceof LifecycleSource.LifecycleEvent) {
            LifecycleSource.LifecycleEvent lifecycleEvent = (LifecycleSource.LifecycleEvent) message.payload;
            if (Lifecycle.Event.ON_DESTROY == lifecycleEvent.getEvent()) {
                AppLogger.verbose("EduCenterFlowListService", "wearRecyclerViewMap remove URI_LESSON");
                wearRecyclerViewMap.remove("lessons");
                // 解除消息通知注册
                messageQueue.unsubscribe(lessonsSubscriptionId);
            }
        } else {
            AppLogger.warn2("EduCenterFlowListService", "URI_LESSON param.payload is not LifecycleEvent");
        }
    }

    /**
     * Same as the lessons handler, for the "coursedetail" key and its subscription id.
     */
    private void onPlaybackLifecycleEvent(MessageCallback.Message message) throws RemoteException {
        if (message != null && message.payload instanceof LifecycleSource.LifecycleEvent) {
            LifecycleSource.LifecycleEvent lifecycleEvent = (LifecycleSource.LifecycleEvent) message.payload;
            if (Lifecycle.Event.ON_DESTROY == lifecycleEvent.getEvent()) {
                AppLogger.verbose("EduCenterFlowListService", "wearRecyclerViewMap remove URI_PLAYBACK");
                wearRecyclerViewMap.remove("coursedetail");
                // 解除消息通知注册
                messageQueue.unsubscribe(coursedetailSubscriptionId);
            }
        } else {
            AppLogger.warn2("EduCenterFlowListService", "URI_PLAYBACK param.payload is not LifecycleEvent");
        }
    }

    /**
     * Fetches one more page and hands the shared array to CompleteListener, which appends the new
     * entries to it before parsing.
     */
    public void requestLessonData(FLayoutRegistry serverCaller, Context context, int pageNum, String dataId, String pageId, EduCenterWearRecyclerView wearRecyclerView, JSONArray dataJSONArray) {
        serverCaller.get(CardDataService.class)
                .load(context, new ServerRequestBuilder(pageNum, dataId).setPageId(pageId).build(), null)
                .addOnCompleteListener(new CompleteListener(wearRecyclerView, dataJSONArray));
    }

    /**
     * A null data source yields no adapter; an empty one gets a BaseAdapter and a non-empty one
     * gets the view's ContentAdapter.
     */
    @Override
    public BaseAdapter createAdapter(com.huawei.flexiblelayout.FLContext cardEventListener, FLayout fLayout, FlowListData data) {
        if (data.getDataSource() == null) {
            return null;
        }

        BaseAdapter baseAdapter;
        if (data.getDataSource().getSize() == 0) {
            baseAdapter = getWearBaseAdapter(data);
        } else {
            baseAdapter = getWearContentAdapter(data);
        }
        return baseAdapter;
    }
}
