/*
 * Tracks per-scene exposure counts in a map shared under one lock, and answers whether a scene
 * should still report an exposure. It also computes how much of a view is on screen by mapping its
 * bounds up through each parent and clipping them, and it asks cards in the visible part of a list
 * to check their exposure. shouldReportExposure reads the counts that countExposureTimes raises
 * after uploads.
 */
package com.huawei.educenter;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.exposureframe.exposureframe.api.bean.ExposureDetail;
import com.huawei.appgallery.foundation.ui.framework.widget.PullUpListView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ExposureUtils {
    /**
     * Guards every read and write of exposureCounts, which is a plain HashMap.
     */
    private static final Object lock = new Object();
    /**
     * Upload count per scene; counters are created lazily by either public method and are not
     * removed in this code.
     */
    private static Map<String, AtomicInteger> exposureCounts = new HashMap();
    /**
     * Only consulted for the "default" scene; while false, shouldReportExposure returns false for
     * it.
     */
    private static volatile boolean defaultExposureEnabled = false;

    public static void countExposureTimes(List<ExposureDetail> list) {
        if (CollectionUtils.isListEmpty(list)) {
            AppLog.info2("ExposureUtils", "client.uploadExposurecalculateExposureTimes skipped, empty detailList.");
            return;
        }
        synchronized (lock) {
            // A set, so a scene listed in several details still gains one count per call. Details
            // with an empty scene are skipped.
            Set<AtomicInteger> hashSet = new HashSet();
            for (ExposureDetail next : list) {
                String scene = next.getScene();
                if (!StringUtils.isEmpty(scene)) {
                    AtomicInteger atomicInteger = exposureCounts.get(scene);
                    if (atomicInteger == null) {
                        atomicInteger = new AtomicInteger();
                        exposureCounts.put(scene, atomicInteger);
                    }
                    hashSet.add(atomicInteger);
                }
            }
            // each counter is incremented once per upload, even if several details share it
            for (AtomicInteger counter : hashSet) {
                counter.incrementAndGet();
            }
        }
        AppLog.verbose("ExposureUtils", "report times: " + exposureCounts);
    }

    public static boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }
        Point point = new Point();
        Rect rect = new Rect();
        // The boolean comes straight from getViewVisibleRect; rect and point are local scratch
        // objects.
        boolean viewVisibleRect = getViewVisibleRect(view, rect, point);
        if (viewVisibleRect) {
            rect.offset(-point.x, -point.y);
        }
        return viewVisibleRect;
    }

    public static void triggerExposureOnVisible(PullUpListView pullUpListView) {
        if (pullUpListView != null) {
            int firstVisiblePosition = pullUpListView.getFirstVisiblePosition();
            int lastVisiblePosition = pullUpListView.getLastVisiblePosition();
            // Visits each adapter position from first to last visible, inclusive, and does nothing
            // when first exceeds last.
            while (firstVisiblePosition <= lastVisiblePosition) {
                View view = null;
                RecyclerView.LayoutManager layoutManager = pullUpListView.getLayoutManager();
                if (layoutManager != null) {
                    view = layoutManager.findViewByPosition(firstVisiblePosition);
                }
                // Falls back to a child index when the layout manager has no view for the
                // position.
                if (view == null) {
                    view = getViewByPosition(pullUpListView, firstVisiblePosition);
                }
                if (view != null) {
                    Object tag = view.getTag();
                    if (tag instanceof BaseCardNode) {
                        BaseCardNode baseCardNode = (BaseCardNode) tag;
                        // Only cards of a node that is adjustable and attached get
                        // onExposureCheck.
                        if (baseCardNode.isAdjustable() && baseCardNode.isAttached()) {
                            int cardCount = baseCardNode.getCardCount();
                            for (int i = 0; i < cardCount; i++) {
                                baseCardNode.getCard(i).onExposureCheck();
                            }
                        }
                    }
                }
                firstVisiblePosition++;
            }
        }
    }

    public static boolean computeVisibleRect(View view, ViewParent viewParent, Rect rect, Point point) {
        return computeVisibleRectWithParent(view, viewParent, rect, point, false);
    }

    /**
     * rect arrives in the view's own coordinates and is rewritten in the parent's. Each pass
     * applies the view's transform matrix, then its offset minus the parent's scroll, then clips
     * to the parent's bounds, padding and clip bounds. It then recurses to the next ancestor, and
     * returns false as soon as a clip leaves nothing visible.
     */
    public static boolean computeVisibleRectWithParent(View view, ViewParent viewParent, Rect rect, Point point, boolean flag) {
        int width;
        int height;
        int parentHeight;
        boolean visible;
        boolean isViewGroup = viewParent instanceof ViewGroup;
        int parentWidth = 0;
        if (isViewGroup) {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            width = viewGroup.getWidth();
            height = viewGroup.getHeight();
        } else {
            height = 0;
            width = 0;
        }
        RectF rectF = new RectF();
        rectF.set(0.0f, 0.0f, width, height);
        rectF.set(rect);
        // The view's matrix holds translation, scale and rotation, so a rotated view maps to its
        // bounding box.
        view.getMatrix().mapRect(rectF);
        if (isViewGroup) {
            int left = view.getLeft() - ((ViewGroup) viewParent).getScrollX();
            int top = view.getTop() - ((ViewGroup) viewParent).getScrollY();
            rectF.offset(left, top);
            if (point != null) {
                float[] fArr = {point.x, point.y};
                view.getMatrix().mapPoints(fArr);
                point.x = Math.round(fArr[0]);
                point.y = Math.round(fArr[1]);
                point.x += left;
                point.y += top;
            }
        }
        if (isViewGroup) {
            parentWidth = ((ViewGroup) viewParent).getRight() - ((ViewGroup) viewParent).getLeft();
            visible = true;
            parentHeight = ((ViewGroup) viewParent).getBottom() - ((ViewGroup) viewParent).getTop();
        } else {
            visible = true;
            parentHeight = 0;
        }
        // clip to the parent's bounds when the grandparent clips its children
        if (viewParent.getParent() == null || ((viewParent.getParent() instanceof ViewGroup) && ((ViewGroup) viewParent.getParent()).getClipChildren())) {
            visible = rectF.intersect(0.0f, 0.0f, parentWidth, parentHeight);
        }
        if (visible && (viewParent instanceof ViewGroup)) {
            ViewGroup viewGroup2 = (ViewGroup) viewParent;
            // Bitwise OR of the four paddings is non-zero when any one is set, so all-zero padding
            // skips the intersection.
            if ((viewGroup2.getPaddingLeft() | viewGroup2.getPaddingTop() | viewGroup2.getPaddingRight() | viewGroup2.getPaddingBottom()) != 0) {
                visible = rectF.intersect(viewGroup2.getPaddingLeft(), viewGroup2.getPaddingTop(), parentWidth - viewGroup2.getPaddingRight(), parentHeight - viewGroup2.getPaddingBottom());
            }
        }
        if (visible && (viewParent instanceof ViewGroup)) {
            ViewGroup viewGroup3 = (ViewGroup) viewParent;
            if (viewGroup3.getClipBounds() != null) {
                visible = rectF.intersect(viewGroup3.getClipBounds().left, viewGroup3.getClipBounds().top, viewGroup3.getClipBounds().right, viewGroup3.getClipBounds().bottom);
            }
        }
        // Rounds outward: for example, 10.4 to 20.2 becomes 10 to 21, so partly covered pixels
        // still count. rect is written even when visible is false.
        rect.set((int) Math.floor(rectF.left), (int) Math.floor(rectF.top), (int) Math.ceil(rectF.right), (int) Math.ceil(rectF.bottom));
        if (visible && viewParent.getParent() != null) {
            if ((viewParent instanceof View) && (viewParent.getParent() instanceof ViewGroup)) {
                // A ViewGroup grandparent continues this same walk; any other parent, such as the
                // view hierarchy root, finishes it through getChildVisibleRect.
                visible = computeVisibleRect((View) viewParent, viewParent.getParent(), rect, point);
            } else if (viewParent instanceof View) {
                visible = viewParent.getParent().getChildVisibleRect((View) viewParent, rect, point);
            }
        }
        return visible;
    }

    public static IExposureFrame getExposureFrame() {
        return ModuleManager.getModule("ExposureFrame", IExposureFrame.class);
    }

    /**
     * Starts with the view's full size in its own coordinates and with point set to its negative
     * scroll. A view of zero width or height is invisible, and rect is left unchanged. A view with
     * no parent counts as visible.
     */
    public static boolean getViewVisibleRect(View view, Rect rect, Point point) {
        int right = view.getRight() - view.getLeft();
        int bottom = view.getBottom() - view.getTop();
        if (right <= 0 || bottom <= 0) {
            return false;
        }
        rect.set(0, 0, right, bottom);
        if (point != null) {
            point.set(-view.getScrollX(), -view.getScrollY());
        }
        boolean visible = true;
        if (view.getParent() != null) {
            visible = computeVisibleRect(view, view.getParent(), rect, point);
        }
        return visible;
    }

    private static View getViewByPosition(PullUpListView pullUpListView, int i) {
        try {
            // Child index is the position minus the first visible position; any exception during
            // the lookup is logged and gives null.
            return pullUpListView.getChildAt(i - pullUpListView.getFirstVisiblePosition());
        } catch (Exception e) {
            AppLog.debug2("ExposureStateMonitor", "getViewByPosition error: " + e.toString());
            return null;
        }
    }

    /**
     * An empty scene is treated as "default". Other scenes report only while their count is 0; for
     * example, after one countExposureTimes call for "home", this returns false for "home".
     * "default" also needs defaultExposureEnabled.
     */
    public static boolean shouldReportExposure(String str) {
        boolean result;
        if (StringUtils.isEmpty(str)) {
            str = "default";
        }
        synchronized (lock) {
            AtomicInteger atomicInteger = exposureCounts.get(str);
            if (atomicInteger == null) {
                atomicInteger = new AtomicInteger();
                exposureCounts.put(str, atomicInteger);
            }
            result = true;
            boolean notReported = atomicInteger.get() == 0;
            if (str.equals("default")) {
                if (!notReported || !defaultExposureEnabled) {
                    result = false;
                }
                notReported = result;
            }
            return notReported;
        }
    }
}
