/*
 * Hosts a paged, scrollable list inside a flexible-layout card. buildView creates a child FLayout,
 * a FrameLayout container and a FlowListDataLoader, and must run before setData. setData reads
 * paging fields from FlowListData, builds or reuses the RecyclerView and pulls in the sibling
 * cards with ids loadmore and stateful. It then either renders an existing data source or requests
 * page 1. Loader results come back through PageStateListener, which fills the shared FLDataSource,
 * updates the paging fields and switches the stateful card between loading, error, empty, offline
 * and content; scroll positions are saved into FlowListData, and unbind releases services and
 * views so the next setData rebuilds them.
 */
package com.huawei.page.flowlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLogger;
import com.huawei.educenter.BaseAdapter;
import com.huawei.educenter.BoundLayoutFactory;
import com.huawei.educenter.LayoutQuery;
import com.huawei.educenter.CardResult;
import com.huawei.educenter.FLayoutHolder;
import com.huawei.educenter.FLayoutRegistry;
import com.huawei.educenter.FlPageEventHelper;
import com.huawei.educenter.FlowLayoutBinder;
import com.huawei.educenter.FlowListDataLoader;
import com.huawei.educenter.LayoutAdapter;
import com.huawei.educenter.LoadMoreCallback;
import com.huawei.educenter.LoadMoreProvider;
import com.huawei.educenter.MutableJsonMap;
import com.huawei.educenter.NodeHolder;
import com.huawei.educenter.PageHolder;
import com.huawei.educenter.PositionHelper;
import com.huawei.educenter.RecyclerAdapterFactory;
import com.huawei.educenter.RecyclerBinder;
import com.huawei.educenter.RenderHost;
import com.huawei.educenter.RenderQueue;
import com.huawei.hmf.tasks.Task;
import com.huawei.educenter.TouchHelper;
import com.huawei.educenter.TouchInterceptor;
import com.huawei.educenter.TypeWrapper;
import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.adapter.FLLinearLayoutManager;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.services.ServiceToken;
import com.huawei.flexiblelayout.services.ServiceTokenProvider;
import com.huawei.flexiblelayout.services.loadmore.LoadMoreTaskHandler;
import com.huawei.page.exception.FLPageException;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Services here are registered and looked up with the child FLayout as token, and getServiceToken
 * also delegates to that layout.
 */
public class FlowList extends com.huawei.flexiblelayout.card.GroupCard<FLNodeData> implements FLayoutHolder, ServiceTokenProvider {

    public static final String TYPE = "flowlist";

    private static final String TAG = "FlowList";

    /**
     * Host context saved by buildView; AdapterFactory uses it, and reloadData passes it back into
     * setData.
     */
    private com.huawei.flexiblelayout.FLContext hostCard;

    private Context context;

    /**
     * Child FLayout created from the host's FLayout in buildView; it renders dataSource, is bound
     * to recyclerBinder and is the token for services registered here. It is null until buildView
     * runs.
     */
    private FLayout layout;

    /**
     * Root view returned by buildView; it holds the RecyclerView first and then the stateful
     * card's view.
     */
    private FrameLayout container;

    private RecyclerView recyclerView;

    /**
     * Sibling card with id loadmore; its data becomes the last row of the list, and it is looked
     * up again after unbind clears it.
     */
    private com.huawei.flexiblelayout.card.Card<?> loadMoreCard;

    // states: loading, error, noData
    private com.huawei.flexiblelayout.card.Card<?> statefulCard;

    /**
     * Current node data, shared with the loader, the scroll saver and the stateful controller:
     * paging fields, cached flag, page exception and saved position.
     */
    private FlowListData flowListData;

    /**
     * Source the child layout renders; reloadData compares against it by identity to choose
     * between refreshing in place and rebuilding.
     */
    private com.huawei.flexiblelayout.data.FLDataSource dataSource;

    /**
     * Group from the last setData, kept so reloadData can call setData again.
     */
    private com.huawei.flexiblelayout.data.FLDataGroup dataGroup;

    private FLayoutRegistry serviceRegistry;

    /**
     * Optional binder looked up under the layout token; when present it may supply the
     * RecyclerView and the adapter, and it is told when the RecyclerView is set up.
     */
    private FlowLayoutBinder recyclerProvider;

    private FlowListDataLoader dataRequester;

    private StatefulViewController statefulController;

    private RecyclerBinder recyclerBinder;

    private ScrollPositionSaver scrollSaver;

    /**
     * 1 when the last response reported more pages; any other value means none.
     */
    private int hasMore;

    /**
     * Next page to request; starts at 1 and is mirrored into FlowListData by setPage.
     */
    private int pageNum = 1;

    private String dataId;

    /**
     * Read from isSupportPreload; passed to each request and gates preloading of the next page.
     */
    private boolean cacheable;

    /**
     * Recreated on each initRecyclerView call from the current RecyclerView.
     */
    private PositionHelper positionHelper;

    /**
     * Forwards loader callbacks through a weak reference, so a pending request does not keep a
     * discarded list alive and callbacks after collection are dropped. By method, onErrorCode
     * shows the empty state, onEmpty the offline state, onRetry the loading state and
     * onPageException the error state, each only in load mode 1.
     */
    private static class PageStateListener implements FlowListDataLoader.Listener {

        private final WeakReference<FlowList> pageRef;

        public PageStateListener(FlowList page) {
            this.pageRef = new WeakReference<>(page);
        }

        @Override
        public void onErrorCode(int loadMode) {
            FlowList page = pageRef.get();
            if (page != null) {
                page.onNoData(loadMode);
            }
        }

        @Override
        public void onPageException(FLPageException exception, int loadMode) {
            FlowList page = pageRef.get();
            if (page != null) {
                page.onLoadFailed(exception, loadMode);
            }
        }

        @Override
        public void onEmpty(int loadMode) {
            FlowList page = pageRef.get();
            if (page != null) {
                page.onLoadingStarted(loadMode);
            }
        }

        @Override
        public void onPageLoaded(CardResult result, int loadMode) {
            FlowList page = pageRef.get();
            if (page != null) {
                page.onDataLoaded(result, loadMode);
            }
        }

        @Override
        public void onRetry(int loadMode) {
            FlowList page = pageRef.get();
            if (page != null) {
                page.onStateIdle(loadMode);
            }
        }
    }

    /**
     * Each show method registers an on-ready listener, so the FlPageEventHelper is notified once
     * the stateful card is ready, and sets the RecyclerView's visibility at once. INVISIBLE keeps
     * the list's layout space while a state is shown. Retry from the helper re-requests the
     * current page.
     */
    private static class StatefulViewController {

        private final com.huawei.flexiblelayout.card.Card statefulCard;

        private final FlPageEventHelper stateManager;

        private final WeakReference<FlowList> listRef;

        public StatefulViewController(FlowList flowList) {
            this.listRef = new WeakReference<>(flowList);
            this.stateManager = new FlPageEventHelper(new RetryListener(flowList));
            // Captured once, so the controller must be built after initCards has assigned
            // statefulCard; with a null card every show method does nothing.
            this.statefulCard = flowList.statefulCard;
        }

        private void showStateLoading() {
            FlowList flowList = listRef.get();
            if (flowList != null && statefulCard != null) {
                statefulCard.addOnReadyListener(ignore -> onStateLoadingReady(ignore));
                flowList.setRecyclerVisibility(View.INVISIBLE);
            }
        }

        private void onStateLoadingReady(com.huawei.flexiblelayout.card.Card card) {
            stateManager.notifyLoading(statefulCard);
        }

        private void showStateError(FLPageException exception) {
            FlowList flowList = listRef.get();
            if (flowList != null && statefulCard != null) {
                statefulCard.addOnReadyListener(ignore -> onStateErrorReady(exception, ignore));
                flowList.setRecyclerVisibility(View.INVISIBLE);
                // Stored so renderData can show this error again when the source is empty;
                // showStateContent clears it.
                flowList.flowListData.setPageException(exception);
            }
        }

        private void onStateErrorReady(FLPageException exception, com.huawei.flexiblelayout.card.Card card) {
            stateManager.notifyFailed(statefulCard, exception.getErrorCode(), exception.getResponseCode());
        }

        private void showStateEmpty() {
            FlowList flowList = listRef.get();
            if (flowList != null && statefulCard != null) {
                statefulCard.addOnReadyListener(ignore -> onStateEmptyReady(ignore));
                flowList.setRecyclerVisibility(View.INVISIBLE);
            }
        }

        private void onStateEmptyReady(com.huawei.flexiblelayout.card.Card card) {
            stateManager.notifyNoData(statefulCard);
        }

        private void showStateOffline() {
            FlowList flowList = listRef.get();
            if (flowList != null && statefulCard != null) {
                statefulCard.addOnReadyListener(ignore -> onStateOfflineReady(ignore));
                flowList.setRecyclerVisibility(View.INVISIBLE);
            }
        }

        private void onStateOfflineReady(com.huawei.flexiblelayout.card.Card card) {
            stateManager.notifyNoNetwork(statefulCard);
        }

        private void showStateContent() {
            FlowList flowList = listRef.get();
            if (flowList != null && statefulCard != null) {
                statefulCard.addOnReadyListener(ignore -> onStateContentReady(ignore));
                flowList.setRecyclerVisibility(View.VISIBLE);
                // 重置错误状态
                flowList.flowListData.setPageException(null);
            }
        }

        private void onStateContentReady(com.huawei.flexiblelayout.card.Card card) {
            stateManager.notifySuccess(statefulCard);
        }
    }

    /**
     * Retry asks again for pageNum, the page that was next to load, with the current data id and
     * cache setting.
     */
    private static class RetryListener implements FlPageEventHelper.RetryListener {

        private final WeakReference<FlowList> listRef;

        public RetryListener(FlowList flowList) {
            this.listRef = new WeakReference<>(flowList);
        }

        @Override
        public void onRetry() {
            FlowList flowList = listRef.get();
            if (flowList != null) {
                flowList.requestCurrent();
            }
        }
    }

    /**
     * Saves the position into the FlowListData it was built for each time scrolling settles;
     * updateHelper later passes that value to PositionHelper when rendering.
     */
    private static class ScrollPositionSaver extends RecyclerView.OnScrollListener {

        private final FlowListData nodeData;

        private final PositionHelper positionHelper;

        private ScrollPositionSaver(FlowListData flowListData, PositionHelper positionHelper) {
            this.nodeData = flowListData;
            this.positionHelper = positionHelper;
        }

        /**
         * Example: with 20 items and item 19 last visible, the list counts as at the bottom and 19
         * is stored; with items 5 to 9 visible, 5 is stored. With zero items the first visible
         * position is stored. The retry count is reset to 0 on each save.
         */
        private void savePosition(FlowListData flowListData) {
            if (positionHelper == null) {
                AppLogger.warn(TAG, "savePosition, recyclerview created by developers sets a non "
                    + "LayoutManager");
                return;
            }

            int firstPosition = positionHelper.findFirstVisible();
            int lastPosition = positionHelper.findLastVisible();

            boolean isScrollToBottom = positionHelper.getItemCount() > 0
                && lastPosition == positionHelper.getItemCount() - 1;
            if (isScrollToBottom) {
                flowListData.setLoadState(lastPosition);
            } else {
                flowListData.setLoadState(firstPosition);
            }

            flowListData.setRetryCount(0);
        }

        public FlowListData getNodeData() {
            return nodeData;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                savePosition(nodeData);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /**
     * The RenderHost is looked up once under the layout token; if none is registered then, both
     * methods do nothing for this controller's lifetime.
     */
    private static class LazyRenderController {

        private RenderHost lazyRender;
        private RenderHost.RenderState lazyRenderCallback;

        public LazyRenderController(Context context, FLayout layout) {
            lazyRender = FLayoutRegistry.getInstance(context).getWithToken(RenderHost.class, layout);
            if (lazyRender != null) {
                lazyRenderCallback = lazyRender.getRenderState();
            }
        }

        public void resume() {
            if (lazyRender == null) {
                return;
            }
            lazyRenderCallback.setRendering(true);
        }

        /**
         * Called when scrolling becomes idle; resume is called for every other scroll state.
         */
        public void pause() {
            if (lazyRender == null) {
                return;
            }
            lazyRenderCallback.setRendering(false);
            lazyRender.reset();
        }
    }

    /**
     * Installed as the PageHolder page in initCards, so the load-more row can ask this list for
     * its next page.
     */
    private static class LoadMoreListener implements LoadMoreProvider {

        private final WeakReference<FlowList> listRef;

        public LoadMoreListener(FlowList flowList) {
            this.listRef = new WeakReference<>(flowList);
        }

        /**
         * The callback is never called when the list is gone or the request task is null. Without
         * more data it fails at once with code 8; otherwise it requests pageNum and reports when
         * the task completes.
         */
        @Override
        public void loadMore(FLayout fLayout, MutableJsonMap jPath, FLNodeData nodeData, LoadMoreCallback callback) {
            FlowList flowList = listRef.get();
            if (flowList == null) {
                return;
            }

            if (!flowList.hasMoreData()) {
                callback.onFailure(new FLPageException(8, "load more: not has more"));
                return;
            }

            Task<CardResult> requestTask = flowList.requestCurrent();
            if (requestTask == null) {
                return;
            }

            requestTask.addOnCompleteListener(task -> handleResult(callback, flowList, task));
        }

        /**
         * Code 8 means no more data: with keepLoadMore set it is reported as a failure, otherwise
         * as success so the row ends without an error. Any other exception is a failure, including
         * code 4 from an empty data id.
         */
        private static void handleResult(LoadMoreCallback callback, FlowList flowList, Task<CardResult> task) {
            if (task.isSuccessful()) {
                callback.onSuccess();
                return;
            }

            Exception error = task.getException();
            if (error instanceof FLPageException && ((FLPageException) error).getCode() == 8) {
                // 如果执行器说“无更多数据”...
                if (flowList.shouldKeepLoadMore()) {
                    callback.onFailure(error);
                } else {
                    callback.onSuccess();
                }
            } else {
                callback.onFailure(error);
            }

        }

    }

    /**
     * Returns null when the list, its data or its layout is missing, the binder's adapter when a
     * binder is registered and returns one, and otherwise a BaseAdapter over the given source.
     */
    private static class AdapterFactory implements RecyclerAdapterFactory {

        private com.huawei.flexiblelayout.FLContext host;
        private WeakReference<FlowList> listRef;

        private AdapterFactory(com.huawei.flexiblelayout.FLContext host, FlowList flowList) {
            this.listRef = new WeakReference<>(flowList);
            this.host = host;
        }

        @Override
        public RecyclerView.Adapter createAdapter(Context context, com.huawei.flexiblelayout.data.FLDataSource dataSource) {
            FlowList flowList = listRef.get();
            if (flowList == null) {
                AppLogger.error(TAG, "flowList == null");
                return null;
            }

            FlowListData nodeData = flowList.flowListData;
            if (nodeData == null) {
                AppLogger.error(TAG, "nodeData == null");
                return null;
            }

            FLayout fLayout = flowList.layout;
            if (fLayout == null) {
                AppLogger.error(TAG, "fLayout == null");
                return null;
            }

            if (flowList.recyclerProvider == null) {
                return new BaseAdapter(dataSource);
            }
            BaseAdapter adapter = flowList.recyclerProvider.createAdapter(host, fLayout, nodeData);
            return adapter != null ? adapter : new BaseAdapter(dataSource);
        }
    }

    // 是否可以加载更多
    private boolean hasMoreData() {
        return hasMore == 1;
    }

    /**
     * Must run before any request, since requestCurrent and cachePage read pageNum, dataId,
     * hasMore and cacheable from these fields.
     */
    private void readDataFields() {
        pageNum = flowListData.getPageNum();
        dataId = flowListData.getDataId();
        hasMore = flowListData.getHasMore();
        cacheable = flowListData.isSupportPreload();
    }

    @Override
    public ServiceToken getServiceToken() {
        // Needs buildView to have run, since layout is null before that.
        return layout.getServiceToken();
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public Object get() {
        return TypeWrapper.wrap(this);
    }

    private void initLazyRender(FlowListData nodeData) {
        // A fresh RenderQueue is registered only while no RenderHost is bound to this layout
        // token, so the scroll listener keeps controlling the registered queue.
        if (nodeData.lazyRender() && serviceRegistry.getWithToken(RenderHost.class, layout) == null) {
            serviceRegistry.unregisterService(RenderHost.class, layout);
            RenderQueue renderQueue = new RenderQueue();
            serviceRegistry.registerServiceWithToken(RenderHost.class, renderQueue, layout);
        }
    }

    /**
     * Each card is looked up only while its field is null, so repeated setData calls keep the same
     * cards until unbind clears them. Finding loadmore registers a NodeHolder as the PageHolder
     * under the layout token and points it at a LoadMoreListener.
     */
    private void initCards() {
        if (loadMoreCard == null) {
            loadMoreCard = new LayoutQuery(this).select("../*[@id='loadmore']");
            if (loadMoreCard != null) {
                // Its own view leaves the node: its data makes the list's last row.
                detach(loadMoreCard.getRootView());
                serviceRegistry.registerServiceWithToken(PageHolder.class, new NodeHolder(), layout);
                PageHolder pageHolder = serviceRegistry.getWithToken(PageHolder.class, layout);
                pageHolder.setPage(new LoadMoreListener(this));
            }
        }

        if (statefulCard == null) {
            statefulCard = new LayoutQuery(this).select("../*[@id='stateful']");
            if (statefulCard != null && statefulCard.getRootView() != null) {
                // Added after the RecyclerView, so the FrameLayout draws the stateful view above
                // the list.
                container.addView(detach(statefulCard.getRootView()));
                statefulController = new StatefulViewController(this);
            }
        }
    }

    /** Takes a sibling card's view out of the node that laid it out. */
    private static View detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * The child layout shares the host's layout delegate.
     */
    private void createChildLayout(com.huawei.flexiblelayout.FLContext host) {
        this.layout = host.getFLayout().createChildFLayout();
        this.layout.registerLayoutDelegate(host.getFLayout().getLayoutDelegate());
    }

    private void createContainer(Context context) {
        container = new FrameLayout(context);
        container.setVisibility(View.VISIBLE);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void setRecyclerVisibility(int visibility) {
        if (recyclerView != null) {
            recyclerView.setVisibility(visibility);
        }
    }

    /**
     * Right-to-left default locales get a mirrored default layout manager.
     */
    private static boolean isRtlLocale() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Only the value intercept enables it; the interceptor gets the scroll parent that TouchHelper
     * finds for the RecyclerView.
     */
    private void setupTouchIntercept(FlowListData nodeData) {
        if (TextUtils.equals(nodeData.getScrollEvent(), "intercept")) {
            recyclerView.addOnItemTouchListener(new TouchInterceptor(TouchHelper.findScrollParent(recyclerView)));
        }
    }

    /**
     * The RecyclerView, the lazy-render listener, the container entry and RecyclerBinder are
     * created only while recyclerView is null; the layout manager check, PositionHelper, size,
     * touch interception, cache size and binder hook run on every call.
     */
    private void initRecyclerView(com.huawei.flexiblelayout.FLContext host, FLayout childLayout, FlowListData nodeData) {
        if (recyclerView == null) {
            // A registered binder may supply the RecyclerView; a null result falls back to a plain
            // one that fills its parent.
            if (recyclerProvider != null) {
                recyclerView = recyclerProvider.createRecyclerView(host, this);
            }

            if (recyclerView == null) {
                recyclerView = new RecyclerView(host.getContext());
                recyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // Wired only at creation; setData has already stored the new data in flowListData by
            // then.
            if (flowListData != null && flowListData.lazyRender()) {
                LazyRenderController lazyRenderController = new LazyRenderController(context, layout);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            lazyRenderController.pause();
                        } else {
                            lazyRenderController.resume();
                        }
                    }
                });
            }

            container.addView(recyclerView);

            recyclerBinder = new RecyclerBinder(recyclerView, new AdapterFactory(hostCard, this));
            // Load-more advance is taken from the node data passed when the binder is created.
            recyclerBinder.setLoadMoreAdvance(nodeData.getLoadMoreAdvance());
        }

        // A layout manager already on a supplied RecyclerView is kept; only a missing one is
        // replaced by a linear manager.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new FLLinearLayoutManager(host.getContext()));
            if (isRtlLocale()) {
                recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }

        positionHelper = new PositionHelper(recyclerView);

        applyLayoutParams(nodeData);

        setupTouchIntercept(nodeData);

        // Null keeps the RecyclerView's default view cache size.
        Integer cacheSize = nodeData.getCacheSize();
        if (cacheSize != null) {
            recyclerView.setItemViewCacheSize(cacheSize);
        }

        if (recyclerProvider != null) {
            recyclerProvider.bindRecyclerView(host, childLayout, recyclerView);
        }
    }

    /**
     * Orientation comes from the node data, size from the layout: width is MATCH_PARENT and height
     * follows getDefaultHeight. Existing params are edited in place, so their type and other
     * fields are kept.
     */
    private void applyLayoutParams(FlowListData nodeData) {
        positionHelper.setOrientation(nodeData.isVerticalOrientation() ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        if (lp != null) {
            lp.width = getDefaultWidth(layout);
            lp.height = getDefaultHeight(layout);
        } else {
            lp = new ViewGroup.LayoutParams(getDefaultWidth(layout), getDefaultHeight(layout));
        }
        recyclerView.setLayoutParams(lp);
    }

    /**
     * Compared by identity: the same FlowListData keeps its saver, a different one gets a new
     * saver and the old listener is removed, so one saver writes positions.
     */
    private void attachScrollSaver(FlowListData listData) {
        if (scrollSaver == null || scrollSaver.getNodeData() != listData) {
            removeScrollListener(scrollSaver);
            ScrollPositionSaver scrollPositionSaver = new ScrollPositionSaver(listData, positionHelper);
            scrollSaver = scrollPositionSaver;
            recyclerView.addOnScrollListener(scrollSaver);
        }
    }

    private void removeScrollListener(RecyclerView.OnScrollListener scrollListener) {
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * Appends a one-row group with the load-more card's node after the rows already in the source.
     * Node data is used as is; bare card data is wrapped in a new node with a LoadMoreTaskHandler.
     * Nothing is added when no loadmore card was found.
     */
    private void addLoadMoreGroup(com.huawei.flexiblelayout.data.FLDataSource dataSource) {
        if (!hasMoreData() && !shouldKeepLoadMore()) {
            // 既没有更多的数据，也不需要继续加载更多
            return;
        }

        if (loadMoreCard != null) {
            com.huawei.flexiblelayout.data.FLDataGroup dataGroup = com.huawei.flexiblelayout.data.FLDataGroup.create().build();
            Object loadMoreData = loadMoreCard.getData();
            FLNodeData nodeData = null;
            if (loadMoreData instanceof FLNodeData) {
                nodeData = (FLNodeData) (loadMoreData);
            } else if (loadMoreData instanceof com.huawei.flexiblelayout.data.FLCardData) {
                nodeData = com.huawei.flexiblelayout.data.FLayoutTree.nodeBuilder().taskHandler(new LoadMoreTaskHandler(AppContextHolder2.getInstance().getContext())).build();
                nodeData.addChild((com.huawei.flexiblelayout.data.FLCardData) loadMoreData);
            }
            dataGroup.addData(nodeData);
            dataSource.addGroup(dataGroup);
        }
    }

    /**
     * Used when setData finds a source already on the node data; it renders what is there without
     * a request.
     */
    private void applyDataSource() {
        layout.setDataSource(dataSource);
        renderData();
    }

    /**
     * With rows, it shows content and restores the saved position; for data not yet marked cached
     * it adds the load-more row and advances the page once. Example: a first render at page 1 adds
     * the row, moves to page 2, then preloads page 2 if caching is allowed and more data exists.
     * With no rows it shows the stored error, or else the empty state.
     */
    private void renderData() {
        if (dataSource.getSize() > 0) {
            setRecyclerVisibility(View.VISIBLE);
            if (statefulController != null) {
                statefulController.showStateContent();
            }
            updateHelper(flowListData);
            if (!flowListData.isCacheData()) {
                addLoadMoreGroup(dataSource);
                setPage(++pageNum);
                flowListData.setCacheData(true);
            }
            cachePage(dataId, pageNum);
        } else if (statefulController != null) {
            if (flowListData.getPageException() != null) {
                statefulController.showStateError(flowListData.getPageException());
            } else {
                statefulController.showStateEmpty();
            }
        }
    }

    /**
     * An empty id gives an already failed task with code 4 instead of a request.
     */
    private Task<CardResult> requestData(String id, boolean cacheable, int page) {
        if (TextUtils.isEmpty(id)) {
            AppLogger.warn(TAG, "request error, dataId is empty");
            return com.huawei.hmf.tasks.Tasks.fromException(new FLPageException(4, "request "
                + "error, dataId is empty"));
        }
        return dataRequester.loadFlowListPage(id, page, cacheable);
    }

    /**
     * Only load mode 1 changes the stateful card in the loader callbacks.
     */
    private boolean isLoadingStatus(int loadMode) {
        return loadMode == 1;
    }

    private void onStateIdle(int loadMode) {
        if (isLoadingStatus(loadMode) && statefulController != null) {
            statefulController.showStateLoading();
        }
    }

    private Task<CardResult> requestCurrent() {
        return requestData(dataId, cacheable, pageNum);
    }

    /**
     * Keeps the field and FlowListData in step, so a list rebuilt from the same data resumes at
     * the same page.
     */
    private void setPage(int num) {
        pageNum = num;
        flowListData.setPageNum(num);
    }

    private boolean shouldKeepLoadMore() {
        return flowListData.keepLoadMore();
    }

    /**
     * Starts over at page 1 with an empty source set on both layout and node data; the returned
     * task is not kept, since the outcome arrives through PageStateListener.
     */
    private void resetAndRequest(FlowListData nodeData) {
        setPage(1);
        dataSource = new com.huawei.flexiblelayout.data.FLDataSource();
        layout.setDataSource(dataSource);
        nodeData.setDataSource(dataSource);
        requestData(dataId, cacheable, pageNum);
    }

    /**
     * The stateful card switches to content before the destroyed check, so it changes even when
     * the page is then dropped.
     */
    private void onDataLoaded(CardResult result, int loadState) {
        if (isLoadingStatus(loadState) && statefulController != null) {
            statefulController.showStateContent();
        }

        if (layout.isDestroyed()) {
            AppLogger.warn(TAG, "flowlist apply error, layout is destroyed");
            return;
        }

        // 首次填充数据时懒惰初始化
        if (dataSource == null) {
            dataSource = new com.huawei.flexiblelayout.data.FLDataSource();
            flowListData.setDataSource(dataSource);
            layout.setDataSource(dataSource);
        }

        // The response flag is stored as 1 or 0 and then sets the page: one past the second
        // argument when more data exists, else equal to it; for 1 that gives page 2 or page 1.
        updateHasMore(result.hasMore() ? 1 : 0);

        // 在调用addLoadMoreGroup之前更新pageNum
        setPage(hasMoreData() ? loadState + 1 : loadState);

        // Marked cached before applying, so a later renderData of this data neither adds a second
        // load-more row nor advances the page again.
        flowListData.setCacheData(true);

        result.apply(dataSource);

        // Added after result.apply, so the load-more row follows the new rows.
        addLoadMoreGroup(dataSource);
    }

    /**
     * Reached from the loader's onEmpty callback; in load mode 1 it shows the offline state.
     */
    private void onLoadingStarted(int loadMode) {
        if (isLoadingStatus(loadMode) && statefulController != null) {
            statefulController.showStateOffline();
        }
    }

    private void onLoadFailed(FLPageException exception, int loadMode) {
        if (isLoadingStatus(loadMode) && statefulController != null) {
            statefulController.showStateError(exception);
        }
    }

    private void onNoData(int loadMode) {
        if (isLoadingStatus(loadMode) && statefulController != null) {
            statefulController.showStateEmpty();
        }
    }

    /**
     * Preloads pageNum, the page after those shown, only when caching is supported and the last
     * response reported more data.
     */
    private void cachePage(String dataId, int pageNum) {
        if (cacheable && hasMoreData()) {
            dataRequester.preloadPage(dataId, pageNum);
        }
    }

    /**
     * Clearing the cached flag, exception and saved position makes the next render re-add the
     * load-more row and start at position 0.
     */
    private void reloadData(com.huawei.flexiblelayout.data.FLDataSource dataSource) {
        flowListData.setCacheData(false);
        flowListData.setPageException(null);
        flowListData.setLoadState(0);
        // Same source: fields are reread and renderData appends the load-more row and advances the
        // page once.
        if (dataSource == this.dataSource) {
            readDataFields();
            // 保持数据源不变，仅显示刷新
            renderData();
        } else {
            // New source: cached pages are dropped, the old source is emptied, the layout unbound,
            // and setData runs again with the saved host and group, which renders the new source.
            if (dataRequester != null) {
                dataRequester.clearCache();
            }
            this.dataSource.clear();
            layout.unbind();
            flowListData.setDataSource(dataSource);
            setData(hostCard, dataGroup, flowListData);
        }
    }

    private void updateHasMore(int hasMore) {
        this.hasMore = hasMore;
        flowListData.setHasMore(hasMore);
    }

    /**
     * Passes the saved position and retry count to PositionHelper; reloadData resets the position
     * to 0 first.
     */
    private void updateHelper(FlowListData nodeData) {
        if (nodeData != null) {
            positionHelper.update(nodeData.getLoadState(), nodeData.getRetryCount());
        }
    }

    @Override
    public FlowListData getData() {
        return flowListData;
    }

    @Override
    protected View buildChildView(com.huawei.flexiblelayout.FLContext host, FLNodeData nodeData, ViewGroup parent) {
        return buildChildView(host, (FlowListData) nodeData, parent);
    }

    /**
     * Returns null, so this card adds no child view through this path.
     */
    protected View buildChildView(com.huawei.flexiblelayout.FLContext host, FlowListData flowListData, ViewGroup parent) {
        return null;
    }

    @Override
    protected ViewGroup buildView(com.huawei.flexiblelayout.FLContext host, FLNodeData nodeData) {
        return buildView(host, (FlowListData) (nodeData));
    }

    @Override
    protected void setData(com.huawei.flexiblelayout.FLContext host, com.huawei.flexiblelayout.data.FLDataGroup dataGroup, FLNodeData nodeData) {
        setData(host, dataGroup, (FlowListData) nodeData);
    }

    /**
     * Order matters: fields are read before any request, the RecyclerView exists before initCards
     * adds the stateful view after it and before the scroll saver uses PositionHelper, and the
     * layout is bound to recyclerBinder last, once its source is set.
     */
    protected void setData(com.huawei.flexiblelayout.FLContext host, com.huawei.flexiblelayout.data.FLDataGroup dataGroup, FlowListData flowListData) {
        flowListData.toDataSource();
        this.flowListData = flowListData;
        this.dataGroup = dataGroup;

        readDataFields();
        dataRequester.setFlowListData(flowListData);
        initLazyRender(flowListData);
        initRecyclerView(host, layout, flowListData);
        initCards();

        attachScrollSaver(flowListData);

        // A source already on the node data is rendered as is; none means a fresh request for page
        // 1.
        this.dataSource = flowListData.getDataSource();
        if (this.dataSource != null) {
            applyDataSource();
        } else {
            resetAndRequest(flowListData);
        }

        layout.bind(recyclerBinder);
    }

    /**
     * Sets up the host, registry, child layout, container, binder and loader that setData relies
     * on.
     */
    protected ViewGroup buildView(com.huawei.flexiblelayout.FLContext host, FlowListData nodeData) {
        this.hostCard = host;
        this.context = host.getContext();
        this.serviceRegistry = FLayoutRegistry.getInstance(context);

        createChildLayout(host);
        createContainer(context);

        // Looked up with the new child layout as token.
        recyclerProvider = serviceRegistry.getWithToken(FlowLayoutBinder.class, layout);

        this.dataRequester = new FlowListDataLoader(hostCard, layout, new PageStateListener(this));

        return container;
    }

    /**
     * Does nothing before setData; a node marked not visible forces GONE whatever visibility is
     * asked for.
     */
    @Override
    public void setVisibility(int visibility) {
        if (getRootView() != null && flowListData != null) {
            int v = visibility;
            if (!flowListData.isVisible()) {
                v = View.GONE;
            }
            getRootView().setVisibility(v);
        }
    }

    /**
     * A null argument becomes a new empty source, which is never the current one, so reloadData
     * takes its rebuild path.
     */
    public void refresh(com.huawei.flexiblelayout.data.FLDataSource dataSource) {
        if (dataSource == null) {
            dataSource = new com.huawei.flexiblelayout.data.FLDataSource();
        }
        reloadData(dataSource);
    }

    /**
     * Drops cached pages, detaches and unbinds the layout, empties the container and unregisters
     * the services this list registered.
     */
    @Override
    public void unbind(com.huawei.flexiblelayout.FLContext host) {
        super.unbind(host);
        dataRequester.clearCache();

        layout.setDataSource(null);
        layout.unbind();

        container.removeAllViews();

        if (flowListData != null && flowListData.lazyRender()) {
            serviceRegistry.unregisterService(RenderHost.class, layout);
        }

        if (loadMoreCard != null) {
            serviceRegistry.unregisterService(PageHolder.class, layout);
        }

        // Nulling these makes the next setData create the RecyclerView, cards, controller and
        // scroll saver again.
        scrollSaver = null;
        recyclerView = null;
        statefulCard = null;
        loadMoreCard = null;
        statefulController = null;
    }

    /**
     * A vertical scroll direction fills the parent's height; any other direction wraps the
     * content.
     */
    @Override
    protected int getDefaultHeight(FLayout fLayout) {
        LayoutAdapter.Orientation orientation = fLayout.getScrollDirection();
        return orientation == LayoutAdapter.Orientation.VERTICAL ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDefaultWidth(FLayout fLayout) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public FLayout getFLayout() {
        return layout;
    }

    @Override
    public FLayoutHolder.LayoutBinder getBoundFLayout() {
        return BoundLayoutFactory.create(this);
    }
}
