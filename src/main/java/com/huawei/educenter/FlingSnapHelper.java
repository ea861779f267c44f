/*
 * Snaps a horizontal RecyclerView after a fling so that one item lines up with the padded leading
 * edge, and limits how many items a single fling may skip. findTargetSnapPosition turns the fling
 * velocity into a density-scaled speed and an item budget, stores both in fields, and picks the
 * target position. The snap scroller's onTargetFound later reads those fields to set the animation
 * length and the Bezier curve, so it depends on the most recent findTargetSnapPosition call. The
 * helper must be attached first, because the speed and scroller code use the stored RecyclerView.
 */
package com.huawei.educenter;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;

public class FlingSnapHelper extends SnapHelper {
    /**
     * Density-scaled fling speed from the last findTargetSnapPosition call; createInterpolator
     * also reads it.
     */
    private float scrollSpeed;

    /**
     * Largest number of items one fling may move, from computeFlingDistance; it also picks the
     * animation length.
     */
    private int maxDistance;

    private RecyclerView recyclerView;

    private OrientationHelper orientationHelper;

    private boolean isRtl;

    /**
     * Turns the base SnapHelper's projected fling distance into a whole number of items,
     * truncating toward zero: 250 px at 100 px per item gives 2, and -250 px gives -2.
     */
    private int calculateSnapOffset(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper, int velocityX, int velocityY) {
        int position;
        int[] scrollDistance = calculateScrollDistance(velocityX, velocityY);
        float distancePerChild = computeDistancePerChild(layoutManager, orientationHelper);
        if (distancePerChild <= 0) {
            return 0;
        }

        if (scrollDistance[0] > 0) {
            position = (int) Math.floor(scrollDistance[0] / distancePerChild);
        } else {
            position = (int) Math.ceil(scrollDistance[0] / distancePerChild);
        }

        return position;
    }

    private OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        // The horizontal helper is built on first use and reused for every later call, whatever
        // manager is passed.
        if (this.orientationHelper == null) {
            this.orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.orientationHelper;
    }

    /**
     * Finds the attached children with the lowest and highest adapter positions, spans from the
     * earlier start to the later end, and divides by the positions covered. For example, positions
     * 3 to 6 covering 0 to 400 give 400 / 4 = 100. Each fallback of 1 keeps the caller's division
     * defined.
     */
    private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return 1.0F;
        }

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int pos = layoutManager.getPosition(child);
            if (pos != RecyclerView.NO_POSITION) {
                if (pos < minPos) {
                    minPos = pos;
                    minPosView = child;
                }
                if (pos > maxPos) {
                    maxPos = pos;
                    maxPosView = child;
                }
            }
        }
        if (minPosView == null || maxPosView == null) {
            return 1.0F;
        }
        int start = Math.min(orientationHelper.getDecoratedStart(minPosView), orientationHelper.getDecoratedStart(maxPosView));
        int end = Math.max(orientationHelper.getDecoratedEnd(minPosView), orientationHelper.getDecoratedEnd(maxPosView));
        int distance = end - start;
        if (distance == 0) {
            return 1.0F;
        }
        return 1.0F * distance / ((maxPos - minPos) + 1);
    }

    /**
     * Computes round(|0.33v| + 0.01v²). Speeds from 0.6 up to 1.5 are first raised by 1, which
     * makes every speed in that band give 1: v = 1 becomes 2 and gives round(0.70) = 1. Otherwise
     * v = 0.5 gives 0 and v = 10 gives 4.
     */
    private int computeFlingDistance(float velocity) {
        float actualVelocity=velocity;
        if (velocity>=0.6&&velocity<1.5){
            actualVelocity+=1;
        }
        return (int) Math.round(Math.abs(0.33f * actualVelocity) + 0.01 * actualVelocity * actualVelocity);
    }

    /**
     * Pixels from the padded leading edge to the child's leading edge. In LTR, a child starting at
     * 120 with 16 px of start padding gives 104, the scroll that aligns it.
     */
    private int getDistanceFromStart(View child, OrientationHelper orientationHelper) {
        int childStart;
        int childEnd;
        if (isRtl) {
            childStart = orientationHelper.getDecoratedEnd(child);
        } else {
            childStart = orientationHelper.getDecoratedStart(child);
        }

        if (isRtl) {
            childEnd = orientationHelper.getEndAfterPadding();
        } else {
            childEnd = orientationHelper.getStartAfterPadding();
        }
        return childStart - childEnd;
    }

    private View findSnapChild(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        int firstVisiblePos;
        View child;
        float elementMeasuredSize;

        if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (firstVisiblePos == RecyclerView.NO_POSITION) {
                return null;
            }

            // When the last item is already fully visible, no snap view is chosen and the list
            // stays at its end.
            if (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                return null;
            }

            child = layoutManager.findViewByPosition(firstVisiblePos);
            if (child == null) {
                return null;
            }

            // Visible part of the first item from the leading edge: its end in LTR, or total space
            // minus its start in RTL. A 200 px item ending at 120 shows 0.6 and is chosen; one
            // ending at 80 shows 0.4, so the next position is used, which is null if that view is
            // not laid out.
            if (isRtl) {
                elementMeasuredSize = orientationHelper.getTotalSpace() - orientationHelper.getDecoratedStart(child);
            } else {
                elementMeasuredSize = orientationHelper.getDecoratedEnd(child);
            }

            if (elementMeasuredSize / orientationHelper.getDecoratedMeasurement(child) > 0.5F) {
                return child;
            } else {
                return layoutManager.findViewByPosition(firstVisiblePos + 1);
            }
        }
        return null;
    }

    /**
     * The control points are (c1, c2) and (0.3, 1). If c2 goes above 1, it is capped at 1 and c1
     * becomes dx / (speed × duration); c1 is then clamped to [0, 0.3]. For speed 2, duration 824
     * and dx 400, c2 is about 1.19, so c1 = 400 / 1648 ≈ 0.243.
     */
    private HwCubicBezierInterpolator createInterpolator(int duration, int dx) {
        float c1 = (float) (scrollSpeed * -0.01 + 0.31f);
        float c2 = scrollSpeed * c1 * duration / dx;
        float c3 = 0.3f;
        if (c2 > 1.0f) {
            c1 = dx / (scrollSpeed * duration);
            c2 = 1.0f;
        }
        if (c1 < 0.0f) {
            c1 = 0.0f;
        } else if (c1 > 0.3f) {
            c1 = 0.3f;
        }
        return new HwCubicBezierInterpolator(c1, c2, c3, 1.0f);
    }

    /**
     * For n = |items| capped at 5: 0 gives 642, 1 gives 824, 3 gives 984 and 5 gives 872, so the
     * duration peaks at three items.
     */
    private int computeDuration(int targetSnapPosition) {
        targetSnapPosition = Math.abs(targetSnapPosition);
        targetSnapPosition = targetSnapPosition > 5 ? 5 : targetSnapPosition;
        return 216 * targetSnapPosition - targetSnapPosition * 34 * targetSnapPosition + 642;
    }

    private float computeScrollSpeed(int velocityX) {
        Context context = recyclerView.getContext();
        float density = context.getResources().getDisplayMetrics().densityDpi;
        // Pixels per second divided by 1000, then scaled by densityDpi / 373: 3000 px/s at 480 dpi
        // gives about 3.86.
        return velocityX / 1000.0f * 1.0f * density / 373.0f;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        // Kept for computeScrollSpeed and createSnapScroller, which need its Context.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager,
                                              View view) {
        int[] out = new int[2];
        // Refreshed here because getDistanceFromStart reads it. Only the x distance is filled in;
        // y stays 0.
        isRtl = layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (layoutManager.canScrollHorizontally()) {
            out[0] = getDistanceFromStart(view, getOrientationHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        return out;
    }

    @Override
    protected LinearSmoothScroller createSnapScroller(final RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        } else {
            return new LinearSmoothScroller(recyclerView.getContext()) {

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics metrics) {
                    return 40.0F / metrics.densityDpi;
                }

                @Override
                protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                    // Replaces the scroller's own timing: dx aligns the target, the duration comes
                    // from the latest fling's item budget, and the curve comes from its speed.
                    int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(),
                            targetView);
                    final int dx = snapDistances[0];
                    final int dy = snapDistances[1];
                    int time = computeDuration(maxDistance);
                    if (time > 0) {
                        HwCubicBezierInterpolator interpolator = createInterpolator(time, dx);
                        action.update(dx, dy, time, interpolator);
                    }
                }
            };
        }
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // Set before findSnapChild, whose visible-size test depends on direction.
            isRtl = layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            return findSnapChild(layoutManager, getOrientationHelper(layoutManager));
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int targetSnapPosition = RecyclerView.NO_POSITION;
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return targetSnapPosition;
        }
        int childCount = layoutManager.getItemCount();
        if (childCount == 0) {
            return targetSnapPosition;
        }
        View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return targetSnapPosition;
        }
        int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return targetSnapPosition;
        }
        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // The sign of x toward the last item shows whether higher positions lie right or left, and
        // it flips the offset below.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(childCount - 1);
        if (vectorForEnd == null) {
            return targetSnapPosition;
        }
        scrollSpeed = computeScrollSpeed(velocityX);
        maxDistance = computeFlingDistance(scrollSpeed);
        int deltaJumps;
        if (layoutManager.canScrollHorizontally()) {
            // Only horizontal velocity counts. The offset is clamped to ±maxDistance, so 7 items
            // with a budget of 4 becomes 4.
            deltaJumps = calculateSnapOffset(layoutManager, getOrientationHelper(layoutManager), velocityX,
                    0);
            if (deltaJumps > maxDistance) {
                deltaJumps = maxDistance;
            }
            if (deltaJumps < -maxDistance) {
                deltaJumps = -maxDistance;
            }
            if (vectorForEnd.x < 0.0f) {
                deltaJumps = -deltaJumps;
            }
        } else {
            deltaJumps = 0;
        }

        if (deltaJumps == 0) {
            return targetSnapPosition;
        }
        // The target is clamped into [0, itemCount - 1]: current 8 plus 4 with 10 items gives 9.
        targetSnapPosition = currentPosition + deltaJumps;
        if (targetSnapPosition < 0) {
            targetSnapPosition = 0;
        }
        if (targetSnapPosition >= childCount) {
            targetSnapPosition = childCount - 1;
        }
        return targetSnapPosition;
    }
}
