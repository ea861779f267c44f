/*
 * Pairs an Android context with the FLayout a card belongs to and answers two lookups for cards.
 * It finds the activity by unwrapping the context, and it finds the nearest task handler by
 * climbing the card data's parents.
 */
package com.huawei.flexiblelayout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.huawei.educenter.TaskHandler;
import com.huawei.flexiblelayout.data.FLNodeData;
import com.huawei.flexiblelayout.data.FLCardData;

/** Context that cards are built and bound in: the Android context and the layout they belong to. */
public class FLContext {
    private final Context context;
    private final FLayout fLayout;

    public FLContext(Context context, FLayout fLayout) {
        this.context = context;
        this.fLayout = fLayout;
    }

    public Context getContext() {
        return context;
    }

    /** The activity behind the context, or null. */
    public Activity getActivity() {
        Context c = context;
        // The loop unwraps ContextWrapper layers until an Activity turns up; an application
        // context or a plain Context ends it with null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public FLayout getFLayout() {
        return fLayout;
    }

    /** The task of the nearest node holding the data that has one, e.g. a list's load-more task. */
    public TaskHandler getTaskHandler(FLCardData data) {
        FLCardData item = data;
        // The search starts at the data itself, so a node's own handler wins over those of its
        // ancestors; reaching the root gives null.
        while (item != null) {
            if (item instanceof FLNodeData && ((FLNodeData) item).getTaskHandler() != null) {
                return ((FLNodeData) item).getTaskHandler();
            }
            item = item.getParent();
        }
        return null;
    }
}
