/*
 * Static helpers that load a flexible-layout page into a fragment's FrameLayout and handle its
 * loading, error, empty and guide views. preloadLayout shows the loading animation. It then either
 * goes straight to loadHomePage when cards are already flagged as downloaded, or first loads the
 * card definitions for the page's category. loadHomePage builds an FLayout, registers a
 * FlexibleListLoader for paged list data, and builds a result pipeline from a cached JSON path or
 * a page key. It then hands a PageInstance to a LoadingView placed in the container, whose
 * listener reports timing and hides the loading view on success, or shows an empty page or a
 * retryable error view on failure. The preference flags "IS_DOWNLOAD_CARDS" and "first_enter" and
 * PerformanceMonitor's start time are shared between these steps.
 */
package com.huawei.educenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.educenter.framework.view.CourseListActivity;
import com.huawei.educenter.framework.view.EduListFragment;
import com.huawei.educenter.framework.view.EduEmptyFragmentProtocol;
import com.huawei.educenter.framework.view.VocabularyBaseActivity;
import com.huawei.educenter.framework.widget.EduCenterFlowListService;
import com.huawei.educenter.framework.widget.EduCenterWearRecyclerView;
import com.huawei.educenter.service.newcomerguidance.GuideLayerView;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.hmf.tasks.Task;
import com.huawei.page.exception.FLPageException;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class LoadDataUtils {
    private static final String TAG = "LoadDataUtils";

    /**
     * Preference key for the guide layer; showGuideLayer sets it to true after the first showing
     * and returns early once it is true.
     */
    private static final String GUIDE_PAGE_KEY = "first_enter";
    /**
     * Milliseconds used both to delay the guide layer and to delay hiding the loading view in
     * download-cards mode.
     */
    private static final int DELAY_DURATION = 1500;
    /**
     * Action published on the "mq" event bus whenever a page or its cards fail to load.
     */
    private static final String RECEIVER_ACTION = "audiosearch";
    /**
     * Distance in dp either side of the screen's horizontal centre for the guide rectangle's left
     * and right edges.
     */
    private static final int GUIDE_START_Y_OFFSET = 30;
    /**
     * Height in dp of the guide rectangle, measured up from the bottom of the screen.
     */
    private static final int GUIDE_END_Y_OFFSET = 24;

    /**
     * List data service registered per layout. For each load it substitutes the next page number
     * and this loader's page id into a new session, then delegates to the CardDataService that the
     * registry returns for that class.
     */
    private static class FlexibleListLoader implements CardDataService {
        private final String pageId;

        public FlexibleListLoader(String pageId) {
            this.pageId = pageId;
        }

        /**
         * The count advances only for a CourseListActivity whose page id starts with "lessons" and
         * whose recycler view is found. There it forces refresh type 0, increments the view's
         * bottom page number and returns it, so a bottom page of 2 becomes 3 and 3 is returned.
         * Every other case returns preNum unchanged.
         */
        private int getNextPageNum(Context context, int preNum) {
            CourseListActivity courseListActivity = null;
            int retNum = preNum;
            if (context instanceof CourseListActivity) {
                courseListActivity = (CourseListActivity) context;
            }
            if (courseListActivity != null && courseListActivity.getPageId().startsWith("lessons")) {
                EduCenterWearRecyclerView listView =
                        courseListActivity.findViewById(R.id.educenter_recyclerview_id);
                if (listView != null) {
                    if (courseListActivity.getPageId().startsWith("lessons")) {
                        listView.setRefreshType(0);
                    }
                    AppLog.verbose(TAG, "getRefreshType = " + listView.getRefreshType());
                    listView.setBottomPageNum(listView.getBottomPageNum() + 1);
                    AppLog.verbose(TAG, "load BottomPageNum = " + listView.getBottomPageNum());
                    retNum = listView.getBottomPageNum();
                } else {
                    AppLog.verbose(TAG, "EduCenterWearRecyclerView == null");
                }
            } else {
                AppLog.verbose(TAG, "activity is not lesson list page");
            }

            return retNum;
        }

        @Override
        public Task<JSONObject> load(Context context, SessionInfo sessionInfo,
                                     com.huawei.flexiblelayout.data.FLCardData dataProvider) {
            // The incoming session's type is used as the fallback page number when the list view
            // does not advance it.
            int pageNum = getNextPageNum(context, sessionInfo.getType());
            // The new session keeps the original token but carries the chosen page number and this
            // loader's page id.
            SessionInfo newSession = new ServerRequestBuilder(pageNum, sessionInfo.getToken())
                    .setPageId(pageId)
                    .build();
            AppLog.verbose(TAG, "FLListLoadServiceImpl load, pageNum: "
                    + pageNum + ", dataId:" + sessionInfo.getToken() + ", pageId:" + pageId);
            return FLayoutRegistry.getInstance(context).get(CardDataService.class)
                    .load(context, newSession, dataProvider);
        }

        @Override
        public Task<CardResult> loadFromParser(Context context,
                                                                FLDataParser fLDataParser,
                                                                JSONObject jSONObject) {
            return FLayoutRegistry.getInstance(context).get(CardDataService.class)
                    .loadFromParser(context, fLDataParser, jSONObject);
        }
    }

    /**
     * Runs only in cache-loading mode with a view present. The view must be an ImageView; the
     * animation is started after its drawable is set so that the AnimationDrawable cast sees the
     * new drawable.
     */
    private static void showLoadingView(boolean isCacheLoading, View loadingView) {
        if (loadingView != null && isCacheLoading) {
            ImageView imageView = (ImageView) loadingView;
            imageView.setImageResource(R.drawable.anim_loading_white);
            ((AnimationDrawable) imageView.getDrawable()).start();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The end time is recorded even when there is no view. Setting resource 0 clears the image
     * after the animation is stopped.
     */
    private static void hideLoadingView(View loadingView) {
        PerformanceMonitor.getInstance().setEndTime(System.currentTimeMillis());
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            ImageView imageView = (ImageView) loadingView;
            if (imageView.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) imageView.getDrawable()).stop();
            }
            imageView.setImageResource(0);
        }
    }

    private static void hideLoadingViewDelayed(View loadingView) {
        hideLoadingView(loadingView);
    }

    /**
     * Replaces everything in the container with a centred vertical layout holding the fail icon
     * and the failure text. The layout is always the container's only child, which showLoadError
     * relies on when it attaches the retry listener to child 0.
     */
    public static void showLoadErrorView(ViewGroup container, Context context) {
        AppLog.warn2(TAG, "loadErrorLayoutView");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout errLayout = new LinearLayout(context);
        errLayout.setLayoutParams(lp);
        errLayout.setOrientation(LinearLayout.VERTICAL);
        errLayout.setGravity(Gravity.CENTER);
        ImageView iconView = new ImageView(context);
        TextView errText = new TextView(context);
        iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fail));
        errText.setText(context.getResources().getText(R.string.load_status_failure));
        errText.setTextColor(context.getResources().getColor(R.color.colorWhitePersistent));
        errText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimensionPixelSize(R.dimen.two_line_text_note_card_subtitle_min_text_size));
        errText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so this is a 24 px gap below the icon.
        layoutParams.setMargins(0, 24, 0, 0);
        errText.setLayoutParams(layoutParams);
        errLayout.addView(iconView);
        errLayout.addView(errText);
        container.removeAllViews();
        container.addView(errLayout);
    }

    /**
     * 关闭听读模式详情页
     *
     * @param fragmentActivity 当前页面
     */
    private static void finishListeningDetail(Activity fragmentActivity) {
        CourseListActivity curActivity = null;
        if (fragmentActivity instanceof CourseListActivity) {
            curActivity = (CourseListActivity) fragmentActivity;
        }
        Activity finishActivity = null;
        // Only a course-detail page triggers this; the listening course list activity found in
        // ActivityStack is finished, if any.
        if (curActivity != null && curActivity.getPageId().startsWith("coursedetail")) {
            finishActivity = ActivityStack.getInstance().findCourseListActivity("listening");
        }
        if (finishActivity != null) {
            finishActivity.finish();
        }
    }

    private static void logPlayResult(int code) {
        AppLog.verbose(TAG, "play result code=" + code);
    }

    /**
     * True when the launching intent has no timetable-jump extra, or an empty one; showGuideLayer
     * speaks the guide title only in that case.
     */
    private static boolean isTimetableUriEmpty(Activity activity) {
        return TextUtils.isEmpty(new SafeIntent(activity.getIntent())
                .getStringExtra("uri_school_timetable_from_aidl_jump"));
    }

    private static void loadHomePage(Fragment fragment, String pageName, View loadingView,
                                     FrameLayout container, boolean isDownloadCards) {
        // Every later step uses the activity as its context, so a detached fragment ends the load
        // here.
        if (fragment == null || fragment.getActivity() == null) {
            AppLog.warn2(TAG, "activity is null !!");
            return;
        }

        long loaderTime = System.currentTimeMillis();
        AppLog.info2("PerformanceHelper", "loaderTime = " + (System.currentTimeMillis() - loaderTime));
        PerformanceMonitor.getInstance().markEvent("loadPageByJSONObject");
        // Hosts the PageInstance; it replaces the container's contents after loading has started.
        LoadingView loadingLayout = new LoadingView(fragment.getActivity());
        CardDataLoader cardDataLoader = new CardDataLoader();
        cardDataLoader.setFragment(fragment);
        cardDataLoader.setCategory("custom");
        // Defers looking up the card provider until the FLayout first asks for it.
        LazyValue<CardProvider> cardProviderProvider = new LazyValue<CardProvider>() {
            @Override
            protected CardProvider create() {
                return CardProviders.getCardProvider(fragment.getActivity());
            }
        };
        final FLayout layout = new FLayout(
                FLayoutRegistry.getInstance(fragment.getActivity()), cardProviderProvider);
        FLayoutRegistry registry = FLayoutRegistry.getInstance(fragment.getActivity());
        // The flow config is set before the list loader is registered on the same registry
        // instance.
        registry.setFlowConfig(
                ItemListHolder.create()
                        .withItems(Arrays.asList(CardProviders.create(registry)))
        );
        // Registered with the layout as its token, so list requests from this layout carry
        // pageName. markLoadStart then stamps the flow list service with the start time.
        registry.registerServiceWithToken(CardDataService.class, new FlexibleListLoader(pageName), layout);
        markLoadStart(registry, pageName);

        // The same cache path is read by the JSON provider in download mode and submitted again as
        // a DataKey after success.
        String id = FlCacheUtils.buildCachePath("FL_HOME_PAGE_ID");
        Result2 result2 = ResultFactory.getInstance();
        Result2 keyedResult;
        ResultFunction resultFunction;
        // In download mode the pipeline reads the JSON cached under id and builds the page from it
        // via loadCardsFromJson. Otherwise it resolves the page by name through the default task
        // function.
        if (isDownloadCards) {
            keyedResult = result2.then(new JsonResultProvider(id));
            resultFunction = (ResultFunction<JSONObject, Object>) (context, input) -> loadCardsFromJson(pageName,
                    context, input);
        } else {
            keyedResult = result2.then(new PageKey(pageName));
            resultFunction = new DefaultTaskFunction<>();
        }
        Result2 pipeline = keyedResult.then(resultFunction);

        PageLoader loader = PageLoader.create(fragment.getActivity(), pipeline);

        ComponentContext componentContext = new ComponentContext();
        componentContext.setContext(fragment.getActivity());
        PageInstance pageInstance =
                PageInstance.newBuilder(fragment.getActivity())
                        .setLayoutFactory(() -> getLayout(layout))
                        .setLoader(loader)
                        .setCallback(cardDataLoader)
                        .setListener(new PageInstance.Listener() {
                            @Override
                            public void onSuccess() {
                                // The load time is reported before finishLoading, because
                                // reporting reads and then clears PerformanceMonitor's start time.
                                reportDynamicLoadTime(isDownloadCards, pageName, fragment);
                                PerformanceMonitor.getInstance().markEvent("loadPageEnd");
                                // In download mode the loading view is hidden after a 1500 ms
                                // delay; otherwise it is hidden at once.
                                finishLoading(isDownloadCards, loadingView);
                                if (isDownloadCards) {
                                    showMobileNetworkTip();
                                    delayShowGuide(fragment);
                                }
                                // On the main activity, success turns off keep-screen-on and
                                // paints the window black.
                                if (fragment.getActivity() instanceof EduCenterMainActivity) {
                                    fragment.getActivity().getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    fragment.getActivity().getWindow().setBackgroundDrawableResource(R.color.black);
                                }
                                // Resource 0 removes the container's background once the page is
                                // shown.
                                container.setBackgroundResource(0);
                                loadCardsIfRequired(pageName, id, componentContext, isDownloadCards);

                            }

                            @Override
                            public void onFailure(Exception e) {
                                // A page without cards shows the empty page instead.
                                if (showEmptyPage(fragment, container, e)) {
                                    // The empty-page path hides the loading view but skips the
                                    // error view, the silent login and the fail message.
                                    hideLoadingView(loadingView);
                                    return;
                                }
                                showLoadError(fragment, container);
                                LoginChecker.startSilentLogin();
                                sendLoadFailMessage();
                                hideLoadingView(loadingView);
                                AppLog.debug2(TAG, "Exception class = " + e.getClass()
                                        .getSimpleName() + ", Message = " + e.getMessage());
                            }
                        })
                        .build();
        // The dispatcher can only be set now, because the page instance is built after the
        // component context it uses.
        componentContext.setDispatcher(pageInstance);

        // Loading starts before the loading layout is attached; the container is then cleared so
        // that the loading layout is its only child.
        loadingLayout.load(pageInstance);
        container.removeAllViews();
        container.addView(loadingLayout);

    }

    /**
     * When no cached JSON is available, the page is resolved by name instead; otherwise the cached
     * JSON itself feeds the default task function. Either way the pipeline runs with the page's
     * component context.
     */
    private static Task loadCardsFromJson(String pageName, ComponentContext context, JSONObject input) {
        return (input == null
                ? Result2.create().then(new PageKey(pageName))
                .then(new DefaultTaskFunction<>())
                : Result2.of(input).then(new DefaultTaskFunction<>()))
                .execute(context);
    }

    /**
     * In download mode, after a successful page load, submits a second pipeline keyed by page name
     * and the cache path; other modes do nothing.
     */
    private static void loadCardsIfRequired(String pageName, String id, ComponentContext componentContext,
                                            boolean isDownloadCards) {
        if (isDownloadCards) {
            ResultFactory.getInstance()
                    .then(new PageKey(pageName))
                    .then(new DataKey(id))
                    .submit(componentContext);
        }
    }

    private static void showGuidePage(Fragment fragment) {
        showGuideLayer(fragment);
    }

    /**
     * Loads the cards for the single category "" through the application context's registry. It
     * only logs the cost or the error and touches no views.
     */
    public static void preloadFlexibleCards() {
        final long startTime = System.currentTimeMillis();
        AppLog.info2(TAG, "Begin to get flexible card");
        List<String> categories = new ArrayList<>();
        categories.add("");
        CardLoaderFactory.Loader cardLoader =
                CardLoaderFactory.getLoader(FLayoutRegistry.getInstance(AppContextHolder2.getInstance().getContext()));
        Task<Void> task = cardLoader.loadCards(categories, null);
        task.addOnSuccessListener(unused -> logPreloadCost(startTime, unused));
        task.addOnFailureListener(e -> logPreloadError(e));
    }

    private static void logPreloadCost(long startTime, Void unused) {
        AppLog.info2(TAG, "preLoadHomePageCards, cost " + (System.currentTimeMillis() - startTime));
    }

    private static void logPreloadError(Exception e) {
        AppLog.warn2(TAG, "preLoadHomePageCards exception: " + e.getMessage());
    }

    public static void preloadLayout(Fragment fragment, FrameLayout container,
                                     String pageName, boolean isCacheLoading, View loadingView,
                                     boolean isDownloadCards) {
        AppLog.info2(TAG, "preloadLayout pageId = " + pageName);
        long beginTime = SystemClock.uptimeMillis();
        // uptimeMillis start time that reportDynamicLoadTime later subtracts from; it is reported
        // only once because reporting resets it to 0.
        PerformanceMonitor.getInstance().setStartTime(beginTime);
        // The mapped page name is used both as the card category and as the page to load.
        String page = PageNameMapper.parseName(pageName);
        List<String> categories = new ArrayList<>();
        categories.add(page);
        showLoadingView(isCacheLoading, loadingView);
        // When the cards are already flagged as downloaded, the page loads straight away and the
        // card-definition load below is skipped.
        if (loadFromCacheIfAvailable(fragment, container, loadingView, isDownloadCards, page)) {
            return;
        }
        CardLoaderFactory.Loader cardLoader =
                CardLoaderFactory.getLoader(FLayoutRegistry.getInstance(fragment.getActivity()));
        // Fetches the card definitions for the page's category first; the page itself is loaded
        // only on success.
        Task<Void> task = cardLoader.loadCards(categories, null);
        task.addOnSuccessListener(unused -> onPreloadLayoutSuccess(fragment, container,
                page, loadingView, isDownloadCards, unused));
        task.addOnFailureListener(e -> onPreloadLayoutFailure(fragment, container, loadingView, e));
    }

    /**
     * The error view is shown only while the fragment still has a context. The fail message and
     * hiding the loading view happen regardless.
     */
    private static void onPreloadLayoutFailure(Fragment fragment, FrameLayout container, View loadingView,
                                               Exception e) {
        if (fragment.getContext() != null) {
            showLoadError(fragment, container);
        }
        sendLoadFailMessage();
        hideLoadingView(loadingView);
        AppLog.debug2(TAG, "Exception class = " + e.getClass().getSimpleName()
                + ", message = " + e.getMessage());
    }

    private static void onPreloadLayoutSuccess(Fragment fragment, FrameLayout container, String pageName,
                                               View loadingView, boolean isDownloadCards, Void unused) {
        loadHomePageAndPreload(fragment, container, pageName, loadingView, isDownloadCards);
    }

    /**
     * The page load is followed by preloadCards on a background executor, which sets
     * "IS_DOWNLOAD_CARDS" so that later download-mode loads take the cache shortcut in
     * loadFromCacheIfAvailable.
     */
    private static void loadHomePageAndPreload(Fragment fragment, FrameLayout container, String pageName,
                                               View loadingView, boolean isDownloadCards) {
        loadHomePage(fragment, pageName, loadingView, container, isDownloadCards);
        ThreadManager.EXECUTOR.execute(() -> preloadCards());
    }

    /**
     * The service registered under FlowLayoutBinder is cast to EduCenterFlowListService and gets
     * the current time as its timestamp; nothing happens if none is registered.
     */
    private static void markLoadStart(FLayoutRegistry registry, String pageId) {
        EduCenterFlowListService listService =
                (EduCenterFlowListService) registry.get(FlowLayoutBinder.class);
        if (listService != null) {
            listService.timestamp = System.currentTimeMillis();
        }
    }

    /**
     * Publishes RECEIVER_ACTION with a null payload through the "jmessage" remote connection's
     * "mq" event bus.
     */
    private static void sendLoadFailMessage() {
        AppLog.verbose(TAG, "sendLoadFailMessage");
        RemoteServiceClient.getConnection()
                .lookup("jmessage")
                .create(EventBus.class, "mq")
                .publish(RECEIVER_ACTION, null);
    }

    private static void showGuideLayer(Fragment fragment) {
        // Once the flag is true the guide is never shown again; it is set only at the end of this
        // method.
        boolean isFirstEnter = IsFlagPreferences.getInstance().getBoolean(GUIDE_PAGE_KEY, false);
        if (isFirstEnter) {
            AppLog.info2(TAG, "not show guide page");
            return;
        }

        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        GuideLayerView guideLayerView = new GuideLayerView(activity);
        // The guide layer is added over the whole window, highlighting getGuideRect with the guide
        // title.
        decorView.addView(guideLayerView);
        guideLayerView.show(new RectF(getGuideRect(fragment.getContext())),
                fragment.getContext().getString(R.string.guide_title));
        guideLayerView.setOnNextClick(new GuideLayerView.OnNextClickListener() {
            @Override
            public void onNextClick() {
                GuideLayerView newAddGuideLayerView = null;
                // The loop keeps the last GuideLayerView among the decor view's children, so the
                // topmost one is removed on each next click.
                for (int i = 0; i < decorView.getChildCount(); i++) {
                    if (decorView.getChildAt(i) instanceof GuideLayerView) {
                        newAddGuideLayerView = (GuideLayerView) decorView.getChildAt(i);
                    }
                }
                if (newAddGuideLayerView != null) {
                    decorView.removeView(newAddGuideLayerView);
                }
                AppLog.info2(TAG, "removeView");
            }
        });
        // The guide title is spoken with TTS only when the activity was not opened through the
        // timetable jump; the playback result code is only logged.
        if (isTimetableUriEmpty(activity)) {
            TtsWrapper.getInstance()
                    .speak(AppContextHolder2.getInstance().getContext(),
                            AppContextHolder2.getInstance().getContext().getResources()
                                    .getString(R.string.guide_title),
                            code -> logPlayResult(code));
        }
        IsFlagPreferences.getInstance().putBoolean(GUIDE_PAGE_KEY, true);
    }

    /**
     * The layout factory returns this same FLayout on every call.
     */
    private static FLayout getLayout(FLayout layout) {
        return layout;
    }

    /**
     * Only sets the downloaded-cards flag; it does not fetch any cards itself.
     */
    private static void preloadCards() {
        AppLog.info2(TAG, "preload card");
        IsFlagPreferences.getInstance().putBoolean("IS_DOWNLOAD_CARDS", true);
    }

    private static void delayShowGuide(Fragment fragment) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the guide appears 1500 ms later.
        new Handler().postDelayed(() -> showGuidePage(fragment), DELAY_DURATION);
    }

    private static void showMobileNetworkTip() {
        Context context = AppContextHolder2.getInstance().getContext();
        if (NetworkUtil2.isMobileNetwork(context)) {
            // The toast appears only while the device is on a mobile network.
            ToastUtils2.showToast(context, context.getText(R.string.use_mobile_network_message));
        }
    }

    /**
     * A strip at the bottom of the screen, centred horizontally. Example: on a 454 x 454 screen
     * where dpToPx gives 60 for 30 dp and 48 for 24 dp, the rect is left 167, top 406, right 287,
     * bottom 454.
     */
    public static Rect getGuideRect(Context context) {
        Rect rect = new Rect();
        rect.left = DisplayUtils.getScreenWidth(context) / 2
                - DisplayUtils.dpToPx(context, GUIDE_START_Y_OFFSET);
        rect.top = DisplayUtils.getScreenHeight(context)
                - DisplayUtils.dpToPx(context, GUIDE_END_Y_OFFSET);
        rect.right = DisplayUtils.getScreenWidth(context) / 2
                + DisplayUtils.dpToPx(context, GUIDE_START_Y_OFFSET);
        rect.bottom = DisplayUtils.getScreenHeight(context);
        return rect;
    }

    private static void finishLoading(boolean isCacheLoading, View loadingView) {
        if (!isCacheLoading) {
            hideLoadingView(loadingView);
            return;
        }
        // Posted to the main looper, so the delayed hide runs on the UI thread whichever thread
        // finishes the load.
        new Handler(Looper.getMainLooper()).postDelayed(() -> hideLoadingViewDelayed(loadingView), DELAY_DURATION);
    }

    private static void reportDynamicLoadTime(boolean isCache, String id, Fragment fragment) {
        long startLoadTime = PerformanceMonitor.getInstance().getStartTime();
        // In cache mode an empty page id is reported as "home".
        if (isCache && TextUtils.isEmpty(id)) {
            id = "home";
        }
        // A start time of 0 means it has already been reported or was never set, so nothing is
        // sent. Example: a start of 10000 and a current uptime of 10850 report 850 ms.
        if (startLoadTime > 0) {
            PerformanceMonitor.getInstance().setStartTime(0);
            long dynamicLoadTime = SystemClock.uptimeMillis() - startLoadTime;
            String activityName = getActivityName(fragment.getActivity());
            AppLog.info2(TAG, "activityName:" + activityName + ",detailId:" + id
                    + ",dynamicLayoutLoadCostTime:" + dynamicLoadTime);
            AnalyticReport.reportLoadEvent(id, activityName, dynamicLoadTime);
        }
    }

    /**
     * Returns "" for null. Vocabulary activities add their course id, and the main activity adds
     * whether PerformanceMonitor marks this as a cache load or a request load.
     */
    public static String getActivityName(Activity activity) {
        if (activity == null) {
            return "";
        }
        String simpleName = activity.getClass().getSimpleName();
        if (activity instanceof VocabularyBaseActivity) {
            return simpleName + "_" + ((VocabularyBaseActivity) activity).getCourseId();
        } else if (activity instanceof EduCenterMainActivity) {
            return simpleName + "_"
                    + (PerformanceMonitor.getInstance().isCacheLoading()
                    ? "MAIN_DYNAMIC_CACHE_LOADING"
                    : "MAIN_DYNAMIC_REQUEST_LOADING");
        }
        return simpleName;
    }

    public static boolean loadFromCacheIfAvailable(Fragment fragment, FrameLayout container,
                                                    View loadingView, boolean isDownloadCards,
                                                    String pageName) {
        // Both conditions are needed: the caller must ask for download mode and the flag must
        // already be set; the page is then loaded in download mode.
        if (isDownloadCards && IsFlagPreferences.getInstance()
                .getBoolean("IS_DOWNLOAD_CARDS", false)) {
            AppLog.info2("PerformanceHelper", "getData from cache");
            loadHomePage(fragment, pageName, loadingView, container, true);
            return true;
        }
        return false;
    }

    /**
     * Puts the empty page ("eduempry.fragment") in the container when the page has no cards; false
     * for other failures, or when the container can't hold it.
     */
    private static boolean showEmptyPage(Fragment fragment, FrameLayout container, Exception e) {
        // Only an FLPageException with code 8 qualifies. The container needs an id for the
        // fragment replace, and the fragment must be added to use its child fragment manager.
        if (!(e instanceof FLPageException) || ((FLPageException) e).getErrorCode() != 8
                || container.getId() == View.NO_ID || !fragment.isAdded()) {
            return false;
        }
        Fragment empty = FragmentFactory.getInstance().createFragment(
                new ActivityRequest("eduempry.fragment", new EduEmptyFragmentProtocol()));
        if (empty == null) {
            return false;
        }
        container.removeAllViews();
        // commitAllowingStateLoss keeps the commit from throwing if the fragment's state has
        // already been saved.
        fragment.getChildFragmentManager().beginTransaction().replace(container.getId(), empty)
                .commitAllowingStateLoss();
        return true;
    }

    private static void showLoadError(Fragment fragment, FrameLayout container) {
        // Both must be present, and the fragment must still have a context, before the error view
        // can be built.
        if (fragment == null || container == null) {
            AppLog.warn2(TAG, "fragment or container is null");
            return;
        }
        Context context = fragment.getContext();
        if (context == null) {
            AppLog.warn2(TAG, "context  is null");
            return;
        }
        // Any open listening list is closed before the error view is shown.
        finishListeningDetail(fragment.getActivity());
        showLoadErrorView(container, context);
        // "Tap to retry": the list page loads again.
        if (fragment instanceof EduListFragment) {
            container.getChildAt(0).setOnClickListener(v -> ((EduListFragment) fragment).loadData());
        }
    }


}
