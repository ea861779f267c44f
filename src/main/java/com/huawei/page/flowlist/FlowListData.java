/*
 * Holds the parsed settings of a flow list node, plus the paging and load state that package code
 * reads and writes between loads. Fields tagged with FieldAlias take their values from those keys.
 * Defaults apply when a key is absent, such as vertical orientation, a load-more advance of 3 and
 * a cache size of -1 meaning unset. As a data supplier, supply returns this object alone in a
 * one-item list. When hasMore is 1 and the referenced tree node has a parent with a non-empty
 * template, supply also requests a combo card spec built from that node's children and records the
 * spec suffix in subType.
 */
package com.huawei.page.flowlist;

import android.text.TextUtils;

import com.huawei.educenter.AppLogger;
import com.huawei.educenter.CardRef;
import com.huawei.educenter.CardRegistry;
import com.huawei.educenter.CardRequest;
import com.huawei.educenter.DataRefresher;
import com.huawei.educenter.FieldAlias;
import com.huawei.educenter.FLDataSupplier;
import com.huawei.educenter.FLayoutRegistry;
import com.huawei.educenter.SeparatedStrings;
import com.huawei.educenter.TaskDispatcher;
import com.huawei.educenter.TextLayoutParser;
import com.huawei.educenter.TypeWrapper;
import com.huawei.flexiblelayout.data.ChildDataSourceNodeData;
import com.huawei.flexiblelayout.data.FLParseContext;
import com.huawei.flexiblelayout.data.FLayoutTree;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.page.exception.FLPageException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FlowListData extends ChildDataSourceNodeData implements FLDataSupplier {

    private static final String TAG = "FlowListData";

    @FieldAlias("orientation")
    private String orientation = "vertical";

    @FieldAlias("scrollEvent")
    private String scrollEvent = "default";

    /**
     * Has no alias, so parsing never fills it; it is only set inside supply, to the referenced
     * node's hash code as a string, and stays null until then.
     */
    private String subType;

    @FieldAlias("loadmoreAdvance")
    private int loadMoreAdvance = 3;

    @FieldAlias("lazyRender")
    private boolean lazyRender = false;

    @FieldAlias("keepLoadmore")
    private boolean keepLoadMore = false;

    @FieldAlias("dataId")
    private String dataId;

    @FieldAlias("flex")
    private JSONObject flexJson;

    /**
     * -1 stands for unset; getCacheSize turns it into null instead of exposing the number.
     */
    @FieldAlias("cacheSize")
    private int cacheSize = -1;

    @FieldAlias("supportPreload")
    private boolean supportPreload;

    /**
     * An int flag rather than a boolean; supply requests a spec only when it equals exactly 1.
     */
    @FieldAlias("hasMore")
    private int hasMore;

    /**
     * Starts at 1 and changes only through setPageNum.
     */
    private int pageNum = 1;

    /**
     * Local copy kept by setVisible, so isVisible answers from here rather than from the
     * superclass.
     */
    private boolean visible = true;

    /**
     * This field, the retry count, the cache flag and the page exception below carry no logic
     * here; package code sets and reads them.
     */
    private int loadState;

    private int retryCount;

    private boolean cacheData;

    private FLPageException pageException;

    public FlowListData(String type) {
        super(type);
    }

    @Override
    protected DataRefresher getGroupLayoutStrategy() {
        // Without a flex object there is no layout strategy and null is returned; otherwise the
        // JSON is parsed again on each call.
        return flexJson != null ? TextLayoutParser.fromJson(flexJson) : null;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getScrollEvent() {
        return scrollEvent;
    }

    @Override
    public Object get() {
        return TypeWrapper.wrap(this);
    }

    boolean isVerticalOrientation() {
        // TextUtils.equals handles null, so a null orientation counts as not vertical, as does any
        // value other than exactly "vertical".
        return TextUtils.equals("vertical", orientation);
    }

    int getLoadMoreAdvance() {
        return loadMoreAdvance;
    }

    boolean isSupportPreload() {
        return supportPreload;
    }

    public boolean lazyRender() {
        return lazyRender;
    }

    public Integer getCacheSize() {
        // For example, a cacheSize of 20 gives 20, while the default -1 gives null so callers can
        // tell unset apart from a real size.
        return cacheSize == -1 ? null : cacheSize;
    }

    public boolean keepLoadMore() {
        return keepLoadMore;
    }

    FLPageException getPageException() {
        return pageException;
    }

    void toDataSource() {
        // Gives package classes access to the protected conversion of child data into a data
        // source.
        super.toDataSourceInternal();
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    int getLoadState() {
        return loadState;
    }

    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    int getRetryCount() {
        return retryCount;
    }

    void setPageException(FLPageException pageException) {
        this.pageException = pageException;
    }

    void setCacheData(boolean cacheData) {
        this.cacheData = cacheData;
    }

    public boolean isCacheData() {
        return cacheData;
    }

    int getPageNum() {
        return pageNum;
    }

    int getHasMore() {
        return hasMore;
    }

    public String getDataId() {
        return dataId;
    }

    public String getSubType() {
        return subType;
    }

    @Override
    public String getReuseIdentifier() {
        // Orientation and scroll event are appended, so lists that differ in either get different
        // identifiers; with defaults, a base id X becomes X@orientation: vertical@scrollEvent:
        // default.
        return super.getReuseIdentifier() + "@orientation: " + orientation + "@scrollEvent: " + scrollEvent;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public void setVisible(boolean visible) {
        // The superclass is updated first, then the local copy that isVisible returns.
        super.setVisible(visible);
        this.visible = visible;
    }

    @Override
    public List<? extends FLCardData> supply(FLParseContext dataSource, FLayoutTree.Item reference, FLNodeData nodeData) {
        // The returned list always holds exactly this object; everything after this point only has
        // side effects.
        List<FlowListData> results = new ArrayList<>();
        results.add(this);
        if (hasMore == 1) {
            // Only a tree node, not another kind of Item, has children to copy and a parent to
            // read.
            if (reference instanceof FLayoutTree.Node) {
                FLayoutTree.Node graph = ((FLayoutTree.Node) (reference));
                FLayoutTree.Node parent = FLayoutTree.getParent(graph);
                if (parent != null) {
                    String template = parent.getTemplate();
                    if (template != null && !template.isEmpty()) {
                        // Register a combo spec built from the referenced node's children, if not yet registered
                        FLayoutTree.Node combo = FLayoutTree.createNode("block");
                        // Each child of the referenced node is added, in order, to the new block
                        // node that becomes the combo's body.
                        for (int i = 0, j = graph.getChildCount(); i < j; i++) {
                            combo.addChild(graph.getChild(i));
                        }
                        // splitAtSign yields the nested container name first and the original
                        // template second; both feed the spec id and the lookup below.
                        String[] parts = SeparatedStrings.splitAtSign(template);
                        String nestContainer = parts[0];
                        String originTemplate = parts[1];
                        // The spec id joins the container name with the node's hash code, and the
                        // same hash string is stored in subType inside this expression; container
                        // C and hash 42 give joinWithHash(C, "42").
                        String specId = SeparatedStrings.joinWithHash(nestContainer, subType = String.valueOf(graph.hashCode()));
                        // The lookup key is the spec id joined with the original template, so a
                        // request is sent only when that pair has no registered entry yet.
                        CardRef cardRegistry = CardRegistry.find(SeparatedStrings.joinWithAt(specId,
                                originTemplate));
                        if (cardRegistry == null) {
                            AppLogger.debug(TAG, "register spec: " + specId);
                            // The request names the original template, carries the spec id, and
                            // uses the combo template with the block built above as its content.
                            CardRequest request = CardRequest.Builder.of(originTemplate).id(specId)
                                    .template("combo")
                                    .block(combo).build();
                            TaskDispatcher dispatcher = TaskDispatcher.getDispatcher(FLayoutRegistry
                                    .getInstance(null));
                            // The dispatch passes null as its second argument, and supply neither
                            // waits for nor checks the result.
                            dispatcher.dispatch(request, null);
                        }
                    }
                }
            }
        }
        return results;
    }
}
