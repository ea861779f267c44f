/*
 * Maps each ViewGroup to one YogaNode, created on first request under a class-wide lock, so
 * repeated calls for the same container return the same node.
 */
package com.huawei.quickcard.utils;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaNode;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the flex layout node of each card container.
 */
public final class YogaUtils {
    /**
     * Weak keys drop an entry once its view is no longer reachable anywhere else.
     */
    private static final Map<View, YogaNode> NODES = new WeakHashMap<>();

    private YogaUtils() {
    }

    /**
     * The node of a container, made on first use; other views have none.
     */
    public static synchronized YogaNode getYogaNode(View view) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        YogaNode node = NODES.get(view);
        if (node == null) {
            node = new YogaNode();
            NODES.put(view, node);
        }
        return node;
    }
}
