package com.huawei.page.frame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.educenter.AppLogger;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.CardParser;
import com.huawei.educenter.FLayoutHolder;
import com.huawei.educenter.FLayoutRegistry;
import com.huawei.educenter.FlPageEventHelper;
import com.huawei.educenter.LayoutQuery;
import com.huawei.educenter.LayoutReadyListener;
import com.huawei.educenter.PageDataSource;
import com.huawei.educenter.LoadingView;
import com.huawei.educenter.PageInstance;
import com.huawei.educenter.PageLoader;
import com.huawei.educenter.PageRegistry;
import com.huawei.hmf.tasks.Task;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.card.Card;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.page.exception.FLPageException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FrameCard extends BaseCard<FrameData> implements FLayoutHolder {

    /**
     * Created in createView and added as the container's first child; loadPage calls it without a
     * null check.
     */
    private LoadingView loadingView;

    /**
     * Child of the host FLayout, created in createView; the page is laid out into it and
     * getFLayout returns it.
     */
    private FLayout childFLayout;

    private final BoundFLayoutListeners boundListeners = new BoundFLayoutListeners();

    private FrameLayout container;

    /**
     * Found once by ensureStatefulCard; stays null when nothing matches the query.
     */
    private Card<?> statefulCard;

    /**
     * Saved in createView so reloadPage can call loadPage again without being handed a context.
     */
    private FLContext hostLayout;

    /**
     * The data from the last bindData, kept for reloadPage.
     */
    private FrameData data;

    /**
     * Null when no stateful card with a root view was found; every status path checks it before
     * use.
     */
    private FrameCardActions actions;

    /**
     * Turns load outcomes into notifications on the stateful card, each applied once that card
     * reports ready, and sets the frame's LoadingView visibility. It holds the frame card weakly,
     * so each show method does nothing after the card is collected.
     */
    private static class FrameCardActions {

        private final FlPageEventHelper handler;

        private final Card<?> statefulCard;

        private final WeakReference<FrameCard> cardRef;

        FrameCardActions(FrameCard frameCard) {
            this.cardRef = new WeakReference<>(frameCard);
            // reload is the event helper's retry action, so a retry shows the loading state and
            // runs loadPage again.
            this.handler = new FlPageEventHelper(this::reload);
            // Captured at construction; ensureStatefulCard builds this object only after finding a
            // stateful card, so the field is set on that path.
            this.statefulCard = frameCard.statefulCard;
        }

        private void reload() {
            FrameCard card = cardRef.get();
            if (card != null) {
                showLoading();
                card.reloadPage();
            }
        }

        /**
         * The error notice waits until the stateful card is ready, while the LoadingView is hidden
         * at once so only the stateful card shows status.
         */
        private void showError(int errorCode, int responseCode) {
            FrameCard card = cardRef.get();
            if (card != null) {
                if (statefulCard != null) {
                    statefulCard.addOnReadyListener(ready -> applyError(errorCode, responseCode, ready));
                    card.setLoadingVisibility(View.INVISIBLE);
                }
            }
        }

        private void applyError(int errorCode, int responseCode, Card ready) {
            handler.notifyFailed(statefulCard, errorCode, responseCode);
        }

        /**
         * Same pattern as showError, queuing the loading notice; showEmpty and showNetError below
         * follow it for no data and no network.
         */
        private void showLoading() {
            FrameCard card = cardRef.get();
            if (card != null) {
                if (statefulCard != null) {
                    statefulCard.addOnReadyListener(ready -> applyLoading(ready));
                    card.setLoadingVisibility(View.INVISIBLE);
                }
            }
        }

        private void applyLoading(Card ready) {
            handler.notifyLoading(statefulCard);
        }

        private void showEmpty() {
            FrameCard card = cardRef.get();
            if (card != null) {
                if (statefulCard != null) {
                    statefulCard.addOnReadyListener(ready -> applyEmpty(ready));
                    card.setLoadingVisibility(View.INVISIBLE);
                }
            }
        }

        private void applyEmpty(Card ready) {
            handler.notifyNoData(statefulCard);
        }

        private void showNetError() {
            FrameCard card = cardRef.get();
            if (card != null) {
                if (statefulCard != null) {
                    statefulCard.addOnReadyListener(ready -> applyNetError(ready));
                    card.setLoadingVisibility(View.INVISIBLE);
                }
            }
        }

        private void applyNetError(Card ready) {
            handler.notifyNoNetwork(statefulCard);
        }

        /**
         * Unlike the other states, success makes the LoadingView visible again, since loadPage
         * handed the page instance to it.
         */
        private void showContent() {
            FrameCard card = cardRef.get();
            if (card != null) {
                if (statefulCard != null) {
                    statefulCard.addOnReadyListener(ready -> applyRetryView(ready));
                    card.setLoadingVisibility(View.VISIBLE);
                }
            }
        }

        private void applyRetryView(Card ready) {
            handler.notifySuccess(statefulCard);
        }
    }

    /**
     * A page already held in PageRegistry under this id is served from there, and the loading
     * state is not shown. Otherwise loading is shown and a loader is created with the child
     * layout's PageDataSource and the frame data.
     */
    private PageLoader createLoader(Context context, FrameData data) {
        String key = data.getPageId();
        if (PageRegistry.hasPage(key)) {
            return createLoaderFromString(key);
        }
        if (actions != null) {
            actions.showLoading();
        }
        // childFLayout is created in createView, which must have run before bindData reaches
        // this point.
        return PageLoader.create(context, key, childFLayout.getEngine().getWithToken(PageDataSource.class,
                childFLayout), data);
    }

    /**
     * The returned loader ignores the parser and gives back the registered task on every load
     * call.
     */
    private PageLoader createLoaderFromString(String key) {
        return new PageLoader() {
            @Override
            public Task<LayoutReadyListener> load(CardParser parser) {
                return PageRegistry.getPage(key);
            }
        };
    }

    private void ensureStatefulCard() {
        // Runs once; later bindData calls keep the first stateful card found. actions is created
        // only if that card has a root view, otherwise status changes are never shown.
        if (statefulCard == null) {
            LayoutQuery layoutQuery = new LayoutQuery(this);
            statefulCard = layoutQuery.select("../*[@id='stateful']");
            if (statefulCard != null) {
                if (statefulCard.getRootView() != null) {
                    // Added after the LoadingView, so the stateful card's view draws above it in
                    // the FrameLayout; this needs createView to have made the container.
                    container.addView(statefulCard.getRootView());
                    actions = new FrameCardActions(this);
                }
            }
        }
    }

    /**
     * Does nothing before createView has made the LoadingView.
     */
    private void setLoadingVisibility(int visibility) {
        if (loadingView != null) {
            loadingView.setVisibility(visibility);
        }
    }

    private void loadPage(FLContext context, FrameData data) {
        // The parser and registry come from the host context, so page cards are parsed the same
        // way as the host's.
        FLDataParser dataParser = FLDataParser.getDefault(context.getFLayout());
        FLayoutRegistry injector = FLayoutRegistry.getInstance(context.getContext());

        // The cache key is the frame data's reuse identifier, paired with the data's lazily
        // created LoaderState.
        PageInstance instance = PageInstance
                .newBuilder(context.getContext())
                .setCache(data.getReuseIdentifier(), data.getLoader())
                .setParser(CardParser.newBuilderWithParser(injector, dataParser).build())
                .setLayoutFactory(this::getChildLayout)
                .setLoader(createLoader(context.getContext(), data))
                .setListener(new PageInstance.Listener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // Without a stateful card, failures are only logged and no status is
                        // shown.
                        if (actions == null) {
                            AppLogger.error("FrameCard", "loadPage onFailure, errorCode: "
                                    + exception.getMessage());
                            return;
                        }
                        if (exception instanceof FLPageException) {
                            FLPageException cause = (FLPageException) exception;
                            int errorCode = cause.getErrorCode();
                            int responseCode = cause.getResponseCode();
                            // Error code 3 shows the no-network state, 8 the no-data state, and
                            // any other code the generic error; for example code 5 with response
                            // 500 calls showError(5, 500).
                            if (errorCode == 3) {
                                actions.showNetError();
                            } else if (errorCode == 8) {
                                actions.showEmpty();
                            } else {
                                actions.showError(errorCode, responseCode);
                            }
                            AppLogger.error("FrameCard", "loadPage onFailure, errorCode: " + errorCode
                                    + ", responseCode:" + responseCode + ", message:" + exception.getMessage()
                                    + ", pageId: " + data.getPageId());
                        } else {
                            // Other exceptions have no codes, so -1 and 0 are passed, and nothing
                            // is logged on this path.
                            actions.showError(-1, 0);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (actions != null) {
                            actions.showContent();
                        }
                        // Callbacks registered before the page finished are delivered now; this
                        // runs even when there is no stateful card.
                        boundListeners.notifyBound();
                    }
                })
                .build();
        // Needs loadingView, so loadPage must not run before createView.
        loadingView.load(instance);
    }

    private FLayout getChildLayout() {
        return childFLayout;
    }

    /**
     * Reuses the context and data saved by the last createView and bindData. The retry handler
     * in FrameCardActions calls this.
     */
    private void reloadPage() {
        loadPage(hostLayout, data);
    }

    @Override
    protected View createView(FLContext flContext, ViewGroup viewGroup) {
        this.hostLayout = flContext;
        container = new FrameLayout(flContext.getContext());
        container.setVisibility(View.VISIBLE);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new LoadingView(flContext.getContext());
        container.addView(loadingView);
        // Created here so that getFLayout, createLoader and the layout factory have it before
        // bindData runs.
        childFLayout = flContext.getFLayout().createChildFLayout();
        return container;
    }

    @Override
    protected void bindData(FLContext flContext, FLDataGroup group, FrameData data) {
        // Order matters: the data is saved for reloads, then actions are created so loadPage can
        // report status through them.
        this.data = data;
        ensureStatefulCard();
        loadPage(flContext, data);
    }

    @Override
    public FLayout getFLayout() {
        return childFLayout;
    }

    @Override
    public LayoutBinder getBoundFLayout() {
        // Callers receive the queue rather than the layout, and are called back once the child
        // layout has a view.
        return boundListeners;
    }

    @Override
    public String getType() {
        return "frame";
    }

    /**
     * Queues layout callbacks until the child layout has a view, then calls each with it and
     * clears the queue, so a callback runs at most once.
     */
    private class BoundFLayoutListeners implements LayoutBinder {

        private final List<LayoutCallback> listeners = new ArrayList<>();

        @Override
        public void addListener(LayoutCallback callback) {
            listeners.add(callback);
            // If the child layout already has a view, the new callback runs at once.
            notifyBound();
        }

        private void notifyBound() {
            // Before createView, or while the child layout has no view yet, callbacks stay queued.
            if (childFLayout == null || childFLayout.getView() == null) {
                return;
            }
            for (LayoutCallback callback : listeners) {
                callback.onLayout(childFLayout);
            }
            listeners.clear();
        }
    }
}
