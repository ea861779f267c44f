/*
 * Shows the title of the Chinese vocabulary book list and reloads the surrounding list page after
 * the book changes. createView registers a "ChineseVocabularyBook" event source, subscribes to
 * that topic on the "mq" bus, and subscribes to "PageLifecycle" events tied to the root view. A
 * message on the topic only sets pendingRefresh, and the reload waits for the next ON_RESUME.
 * refreshPage then finds the EduListFragment of a CourseListActivity and, if the network is
 * connected, cancels all subscriptions and calls loadData. unbind cancels the same subscriptions.
 */
package com.huawei.educenter.framework.card.wordbook;

import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.EventBus;
import com.huawei.educenter.EventSource;
import com.huawei.educenter.EventSourceRegistry;
import com.huawei.educenter.MessageCallback;
import com.huawei.educenter.Module;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.framework.card.wordbook.carddata.ChineseVocabularyCardData;
import com.huawei.educenter.framework.view.CourseListActivity;
import com.huawei.educenter.framework.view.EduListFragment;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.jmessage.sources.LifecycleSource;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class ChineseVocabularyTitleCard extends BaseCard<ChineseVocabularyCardData> {

    private static final String TAG = "ChineseVocabularyTitleCard";

    /**
     * Event source registered under the "ChineseVocabularyBook" name; it adds nothing to
     * EventSource.
     */
    private static class RefreshCallback extends EventSource {
    }

    private View rootView;

    private HwTextView titleView;

    /**
     * Set by a book message and cleared on the next resume, so several messages before one resume
     * cause a single reload.
     */
    private boolean pendingRefresh = false;

    private EventSourceRegistry messageRegistry;

    /**
     * Handles returned by the bus, kept so unsubscribeAll can cancel these subscriptions.
     */
    private int refreshSubscription;

    private int lifecycleSubscription;

    private EventBus eventBus;


    private void unsubscribeAll() {
        // Relies on registerMessages having run in createView, since the bus and registry are
        // created there.
        eventBus.unsubscribe(refreshSubscription);
        eventBus.unsubscribe(lifecycleSubscription);
        messageRegistry.unregister("ChineseVocabularyBook");
    }

    private EduListFragment getCourseFragment(com.huawei.flexiblelayout.FLContext context) {
        if (context != null && context.getActivity() instanceof CourseListActivity) {
            // The fragment is looked up by a tag equal to CourseListActivity's simple class name,
            // and any other host activity gives null.
            return (EduListFragment) ((CourseListActivity) context.getActivity()).getSupportFragmentManager().findFragmentByTag(
                    CourseListActivity.class.getSimpleName());
        } else {
            AppLog.verbose(TAG, "getFragment: context = null or getActivity is not CourseListActivity");
            return null;
        }
    }

    private void subscribeLifecycle(final com.huawei.flexiblelayout.FLContext context) {
        // The subscription is tied to rootView and handles each page lifecycle message with the
        // FLContext captured at creation.
        lifecycleSubscription = eventBus.subscribe("PageLifecycle", rootView,
                message -> onLifecycleEvent(context, message));
    }

    private void onLifecycleEvent(com.huawei.flexiblelayout.FLContext context, MessageCallback.Message param)
            throws RemoteException {
        if (param != null && param.payload instanceof LifecycleSource.LifecycleEvent) {
            LifecycleSource.LifecycleEvent obj = (LifecycleSource.LifecycleEvent) param.payload;
            Lifecycle.Event event = obj.getEvent();
            // Only a resume with a pending request triggers work, and the flag is cleared first so
            // a later resume does not reload again.
            if (Lifecycle.Event.ON_RESUME == event && pendingRefresh) {
                pendingRefresh = false;
                refreshPage(context);
            }
        } else {
            AppLog.verbose(TAG, "call: param == null, return");
        }
    }

    private void onRefreshRequested(MessageCallback.Message message) throws RemoteException {
        pendingRefresh = true;
    }

    private void refreshPage(com.huawei.flexiblelayout.FLContext context) {
        EduListFragment fragment = getCourseFragment(context);
        if (fragment == null) {
            AppLog.info2(TAG, "refreshPage: fragment = null, return");
            return;
        }
        // Without a network the reload is skipped while pendingRefresh stays cleared, so nothing
        // happens until another book message arrives.
        if (NetworkUtil2.isNetworkConnected(context.getContext())) {
            // Subscriptions are cancelled before loadData starts the reload.
            unsubscribeAll();
            AppLog.verbose(TAG, "refreshPage: loadingData");
            fragment.loadData();
        }
    }

    private void registerMessages() {
        // The bus and the registry are both created from the "jmessage" module found through the
        // remote service connection.
        Module linker = RemoteServiceClient.getConnection().lookup("jmessage");
        messageRegistry = linker.create(EventSourceRegistry.class);
        messageRegistry.register("ChineseVocabularyBook", new RefreshCallback());
        eventBus = linker.create(EventBus.class, "mq");
        refreshSubscription = eventBus.subscribe("ChineseVocabularyBook",
                message -> onRefreshRequested(message));
    }

    @Override
    protected View createView(com.huawei.flexiblelayout.FLContext context, ViewGroup parent) {
        rootView = LayoutInflater.from(context.getContext()).inflate(R.layout.chinese_vocabulary_title_card_layout,
                null);
        titleView = rootView.findViewById(R.id.title);
        registerMessages();
        subscribeLifecycle(context);
        return rootView;
    }

    @Override
    protected void bindData(com.huawei.flexiblelayout.FLContext context, FLDataGroup data,
            ChineseVocabularyCardData cardData) {
        AppLog.verbose(TAG, "setData: chineseVocabularyCardData.title = " + cardData.getTitle());
        titleView.setText(cardData.getTitle());
    }

    @Override
    protected void unbind(com.huawei.flexiblelayout.FLContext context) {
        super.unbind(context);
        AppLog.verbose(TAG, "unbind");
        unsubscribeAll();
    }
}
