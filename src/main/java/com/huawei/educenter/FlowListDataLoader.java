/*
 * Loads flow list pages through a CardDataService looked up from the layout engine. Each load is a
 * task chain that fetches raw JSON and then turns it into a CardResult with a data parser. Results
 * reach the Listener with the page type, and request and response events are reported with the
 * data id, page number and the listener's hash code. setFlowListData must be called before
 * loading, because the session builder and the JSON fetch both read flowListData. A cached load
 * reuses the task that preloadPage stored under the session URL and starts preloading the next
 * page.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.hmf.tasks.Task;
import com.huawei.page.exception.FLPageException;
import com.huawei.page.flowlist.FlowListData;

import org.json.JSONObject;

public class FlowListDataLoader {
    private FlowListData flowListData;
    private FLayoutRegistry engine;
    private FLayout layout;
    private com.huawei.flexiblelayout.FLContext layoutHost;
    private Listener listener;
    /**
     * Preload tasks keyed by session URL: preloadPage fills it, cached loads read it and
     * clearCache empties it.
     */
    private final RequestCache<Task<CardResult>> requestCache;

    /**
     * Callbacks receive the page type from SessionInfo; onRetry fires at the start of every
     * loadFlowListPage call.
     */
    public interface Listener {
        void onErrorCode(int i);

        void onPageException(FLPageException fLPageException, int i);

        void onEmpty(int i);

        void onPageLoaded(CardResult pageData, int i);

        void onRetry(int i);
    }

    public FlowListDataLoader(com.huawei.flexiblelayout.FLContext host, FLayout fLayout, Listener listener) {
        this.layoutHost = host;
        this.listener = listener;
        this.layout = fLayout;
        this.requestCache = new RequestCache<>();
        this.engine = fLayout.getEngine();
    }

    private Task<JSONObject> createFirstTask(CardDataService cardDataService, SessionInfo sessionInfo, Void unused) {
        return cardDataService.load(this.layoutHost.getContext(), sessionInfo, this.flowListData);
    }

    private Task<JSONObject> createPreloadTask(CardDataService cardDataService, SessionInfo sessionInfo, Void unused) {
        return cardDataService.load(this.layoutHost.getContext(), sessionInfo, this.flowListData);
    }

    private Task createTaskWithDefaultParser(CardDataService cardDataService, JSONObject jSONObject) {
        return cardDataService.loadFromParser(this.layoutHost.getContext(), resolveParser(), jSONObject);
    }

    private Task createTaskWithParser(CardDataService cardDataService, FLDataParser fLDataParser, JSONObject jSONObject) {
        return cardDataService.loadFromParser(this.layoutHost.getContext(), fLDataParser, jSONObject);
    }

    private CardDataService getDataService() {
        return this.engine.getWithToken(CardDataService.class, this.layout);
    }

    private static void notifyFailure(Listener listener, SessionInfo sessionInfo, Exception exc) {
        // Only FLPageException is routed: code 3 calls onEmpty, code 8 onErrorCode and any other
        // code onPageException. Other exception types reach no listener method.
        if (exc instanceof FLPageException) {
            FLPageException fLPageException = (FLPageException) exc;
            int errorCode = fLPageException.a();
            if (errorCode != 3) {
                int type = sessionInfo.getType();
                if (errorCode != 8) {
                    listener.onPageException(fLPageException, type);
                    return;
                } else {
                    listener.onErrorCode(type);
                    return;
                }
            }
            listener.onEmpty(sessionInfo.getType());
        }
    }

    private static void notifySuccess(Listener listener, SessionInfo sessionInfo, CardResult pageData) {
        listener.onPageLoaded(pageData, sessionInfo.getType());
    }

    /**
     * Falls back from this layout's default parser to the host layout's, and builds a new parser
     * from the engine when neither has one.
     */
    private FLDataParser resolveParser() {
        FLDataParser parser = FLDataParser.getDefault(this.layout);
        if (parser == null) {
            parser = FLDataParser.getDefault(this.layoutHost.getFLayout());
        }
        return parser == null ? FLDataParser.builder(this.engine).build() : parser;
    }

    public Task<CardResult> loadFlowListPage(String str, int i, boolean fromCache) {
        // onRetry and the request report run before the service check, so they fire even when the
        // load fails at once.
        this.listener.onRetry(i);
        reportRequest(str, i);
        CardDataService dataService = getDataService();
        if (dataService == null) {
            // No result or report handlers are bound to this early failure, so the listener learns
            // of it only through the returned task.
            return com.huawei.hmf.tasks.Tasks.fromException(new FLPageException(4, "must register FLFlowListDataService before call it"));
        }
        SessionInfo sessionInfo = new ServerRequestBuilder(i, str).setSubType(this.flowListData.getSubType()).build();
        Task task = null;
        if (fromCache) {
            // A cache hit reuses the preloaded task. Either way page i + 1 starts preloading, so
            // cached loads in sequence stay one page ahead.
            task = this.requestCache.get(sessionInfo.getUrl());
            preloadPage(str, i + 1);
        }
        // On a miss, the chain loads the JSON and then parses it with the parser chosen by
        // resolveParser.
        if (task == null) {
            task = Result2.start()
                    .then(v -> createFirstTask(dataService, sessionInfo, v))
                    .then(json -> createTaskWithDefaultParser(dataService, json))
                    .getTask();
        }
        // Listener and report handlers are attached here rather than in preloadPage, so a
        // preloaded task notifies nothing until a load picks it up.
        bindResultHandlers(task, sessionInfo, this.listener);
        bindReportHandlers(task, str, i);
        return task;
    }

    /**
     * Unlike a normal load, this session carries no sub type, and parsing uses the host layout's
     * default parser directly. Nothing happens when no data service is registered.
     */
    public void preloadPage(String str, int i) {
        CardDataService dataService = getDataService();
        if (dataService != null) {
            SessionInfo sessionInfo = new ServerRequestBuilder(i, str).build();
            FLDataParser parser = FLDataParser.getDefault(this.layoutHost.getFLayout());
            Task task = Result2.start()
                    .then(v -> createPreloadTask(dataService, sessionInfo, v))
                    .then(json -> createTaskWithParser(dataService, parser, json))
                    .getTask();
            this.requestCache.put(sessionInfo.getUrl(), task);
        }
    }

    public void setFlowListData(FlowListData flowListData) {
        this.flowListData = flowListData;
    }

    public void clearCache() {
        this.requestCache.clear();
    }

    private void bindResultHandlers(Task<CardResult> task, SessionInfo sessionInfo, Listener listener) {
        task.addOnSuccessListener(pageData -> notifySuccess(listener, sessionInfo, pageData))
                .addOnFailureListener(exc -> notifyFailure(listener, sessionInfo, exc));
    }

    private void bindReportHandlers(Task<CardResult> task, String str, int i) {
        // The listener's hash code serves as the flow list identifier in every report.
        int hashCode = this.listener.hashCode();
        task.addOnSuccessListener(pageData -> reportSuccess(str, i, hashCode, pageData))
                .addOnFailureListener(exc -> reportFailure(str, i, hashCode, exc));
    }

    private void reportRequest(String str, int i) {
        FlowListReporter.requestEvent().putString("dataId", str).putInt("pageNum", i).putInt("flowListHashCode", this.listener.hashCode()).setContext(this.layoutHost.getContext()).report();
    }

    /**
     * Success always reports errorCode 0 and responseCode 0.
     */
    private void reportSuccess(String str, int i, int i2, CardResult pageData) {
        Integer zero = 0;
        FlowListReporter.responseEvent().putString("dataId", str).putInt("pageNum", i).putInt("flowListHashCode", i2).putInt("errorCode", zero).putInt("responseCode", zero).setContext(this.layoutHost.getContext()).report();
    }

    /**
     * An FLPageException reports its a() as errorCode and its b() as responseCode; any other
     * exception reports errorCode -1 and responseCode 0.
     */
    private void reportFailure(String str, int i, int i2, Exception exc) {
        int responseCode = 0;
        FlowListEvent.Builder event = exc instanceof FLPageException ? FlowListReporter.responseEvent().putString("dataId", str).putInt("pageNum", i).putInt("flowListHashCode", i2).putInt("errorCode", ((FLPageException) exc).a()) : FlowListReporter.responseEvent().putString("dataId", str).putInt("pageNum", i).putInt("flowListHashCode", i2).putInt("errorCode", -1);
        if (exc instanceof FLPageException) {
            responseCode = ((FLPageException) exc).b();
        }
        event.putInt("responseCode", responseCode).setContext(this.layoutHost.getContext()).report();
    }
}
