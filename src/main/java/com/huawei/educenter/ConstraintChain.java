/*
 * Walks one chain of constraint widgets from a root along one orientation. It caches counts,
 * summed sizes and margins, the end widgets, and the match-constraint widgets with their weights
 * in fields. It steps to a neighbour only when the anchors of both widgets target each other, and
 * it writes link pointers into each widget's N0 and M0 arrays. Callers must call ensureComputed
 * before reading any field.
 */
package com.huawei.educenter;

import java.util.ArrayList;

public class ConstraintChain {
    protected ConstraintWidget chainHead;
    protected ConstraintWidget chainTail;
    protected ConstraintWidget firstMatchWidget;
    protected ConstraintWidget firstWidget;
    protected boolean hasBothWeights;
    protected boolean hasDimensionRatio;
    protected boolean hasNegativeWeight;
    protected boolean hasPositiveWeight;
    protected ConstraintWidget lastMatchWidget;
    protected ConstraintWidget lastWidget;
    /**
     * Created on first use, so it stays null when no widget passes isMatchConstrained.
     */
    protected ArrayList<ConstraintWidget> matchWidgets;

    protected int matchCount;

    protected ConstraintWidget rootWidget;
    /**
     * Sums only weights above zero; zero and negative weights leave it unchanged.
     */
    protected float totalWeight = 0.0f;
    protected int widgetCount;
    int visibleCount;
    int chainSize;
    int minSize;
    boolean noMargins;
    private int orientation;
    private boolean isRtl;
    private boolean computed;

    public ConstraintChain(ConstraintWidget widget, int orientation, boolean rtl) {
        this.rootWidget = widget;
        this.orientation = orientation;
        this.isRtl = rtl;
    }

    /**
     * Narrower than the match test in computeChain: only visible widgets with x value 0 or 3
     * qualify, so a value of 2 counts toward matchCount but never enters matchWidgets.
     */
    private static boolean isMatchConstrained(ConstraintWidget widget, int orientation) {
        if (widget.getVisibility() != 8
                && widget.a0[orientation]
                        == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            int[] constraintDefault = widget.x;
            if (constraintDefault[orientation] == 0 || constraintDefault[orientation] == 3) {
                return true;
            }
        }
        return false;
    }

    private void computeChain() {
        // Start anchor index in X, with n + 1 as the end anchor; orientation 0 uses anchors 0 and
        // 1, and orientation 1 uses 2 and 3.
        int n = this.orientation * 2;
        ConstraintWidget constraintWidget2 = this.rootWidget;
        // Stays true unless a visible match-constraint widget has a nonzero v, y or z
        // (horizontal), a nonzero w, B or C (vertical), or a dimension ratio.
        this.noMargins = true;
        ConstraintWidget constraintWidget3 = constraintWidget2;
        int n2 = 0;
        while (n2 == 0) {
            ++this.widgetCount;
            ConstraintWidget constraintWidget = null;
            // Both link slots are cleared first; the previous widget's N0 is pointed at this one
            // further down, and M0 is set only between match widgets.
            constraintWidget3.N0[this.orientation] = null;
            constraintWidget3.M0[this.orientation] = null;
            // Widgets with visibility 8 are still counted and linked but add no size, margin or
            // weight.
            if (constraintWidget3.getVisibility() != 8) {
                ++this.visibleCount;
                if (constraintWidget3.getDimensionBehaviour(this.orientation) != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    this.chainSize += constraintWidget3.G(this.orientation);
                }
                this.chainSize += constraintWidget3.X[n].getMargin();
                this.chainSize += constraintWidget3.X[n + 1].getMargin();
                // minSize takes margins only, while chainSize also takes the sizes of non-match
                // widgets.
                this.minSize += constraintWidget3.X[n].getMargin();
                this.minSize += constraintWidget3.X[n + 1].getMargin();
                if (this.firstWidget == null) {
                    this.firstWidget = constraintWidget3;
                }
                this.lastWidget = constraintWidget3;
                if (constraintWidget3.a0[this.orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    int[] constraintDefault = constraintWidget3.x;
                    if (constraintDefault[this.orientation] == 0
                            || constraintDefault[this.orientation] == 3
                            || constraintDefault[this.orientation] == 2) {
                        ++this.matchCount;
                        float weight = constraintWidget3.mWeight[this.orientation];
                        // A weight of 0 still sets hasPositiveWeight through the else branch
                        // below; for weights 2, -1 and 3, totalWeight is 5 and both flags end up
                        // set.
                        if (weight > 0.0f) {
                            this.totalWeight += constraintWidget3.mWeight[this.orientation];
                        }
                        if (ConstraintChain.isMatchConstrained(constraintWidget3, this.orientation)) {
                            if (weight < 0.0f) {
                                this.hasNegativeWeight = true;
                            } else {
                                this.hasPositiveWeight = true;
                            }
                            if (this.matchWidgets == null) {
                                this.matchWidgets = new ArrayList<>();
                            }
                            this.matchWidgets.add(constraintWidget3);
                        }
                        if (this.firstMatchWidget == null) {
                            this.firstMatchWidget = constraintWidget3;
                        }
                        if (this.lastMatchWidget != null) {
                            this.lastMatchWidget.M0[this.orientation] = constraintWidget3;
                        }
                        this.lastMatchWidget = constraintWidget3;
                    }
                    if (this.orientation == 0) {
                        if (constraintWidget3.v != 0 || constraintWidget3.y != 0 || constraintWidget3.z != 0) {
                            this.noMargins = false;
                        }
                    } else if (constraintWidget3.w != 0 || constraintWidget3.B != 0 || constraintWidget3.C != 0) {
                        this.noMargins = false;
                    }
                    if (constraintWidget3.mDimensionRatio != 0.0f) {
                        this.noMargins = false;
                        this.hasDimensionRatio = true;
                    }
                }
            }
            // On the first pass the previous widget is the current one, so the root gets no N0
            // link to itself.
            if (constraintWidget2 != constraintWidget3) {
                constraintWidget2.N0[this.orientation] = constraintWidget3;
            }
            // The next member is the widget whose opposite anchor points back at this one.
            ConstraintAnchor target = constraintWidget3.X[n + 1].mTarget;
            if (target != null) {
                ConstraintWidget owner = target.mOwner;
                ConstraintAnchor[] anchors = owner.X;
                // A one-way link ends the chain here.
                if (anchors[n].mTarget != null && anchors[n].mTarget.mOwner == constraintWidget3) {
                    constraintWidget = owner;
                }
            }
            // With no neighbour, the current widget stays the last one, so chainHead below refers
            // to it.
            if (constraintWidget == null) {
                constraintWidget = constraintWidget3;
                n2 = 1;
            }
            constraintWidget2 = constraintWidget3;
            constraintWidget3 = constraintWidget;
        }
        // The outer margins at the chain ends are removed: three visible widgets of size 10 with
        // margins of 8 on each side give 3 * (10 + 16) = 78, minus 8 and 8, so chainSize is 62
        // while minSize stays 48.
        if (this.firstWidget != null) {
            this.chainSize -= this.firstWidget.X[n].getMargin();
        }
        if (this.lastWidget != null) {
            this.chainSize -= this.lastWidget.X[n + 1].getMargin();
        }
        // chainHead is the last widget reached; chainTail is the root, except in a horizontal
        // right-to-left chain, where both refer to the last widget.
        this.chainHead = constraintWidget3;
        if (this.orientation == 0 && this.isRtl) {
            this.chainTail = constraintWidget3;
        } else {
            this.chainTail = this.rootWidget;
        }
        this.hasBothWeights = this.hasPositiveWeight && this.hasNegativeWeight;
    }

    /**
     * computeChain adds into the fields without resetting them, so a second run would double the
     * counts; the flag allows only one run.
     */
    public void ensureComputed() {
        if (!this.computed) {
            this.computeChain();
        }
        this.computed = true;
    }
}
