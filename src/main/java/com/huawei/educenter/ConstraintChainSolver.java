/*
 * Adds solver rows for widget chains, one chain and one orientation at a time. applyAllChains
 * picks the chain array, the count and the anchor offset for the orientation, and
 * applyChainConstraints then uses X[offset] as each widget's begin anchor and X[offset + 1] as its
 * end anchor. The per-chain method walks the chain from its first widget, linking each neighbour.
 * It then adds wrap-content and last-widget rows and ties weighted widgets in pairs. Finally it
 * places the chain through one of three branches chosen by style: packed or single visible widget,
 * spread, or spread inside. Every row goes to the system argument through its c, d, e, h and j
 * calls, each with an integer strength.
 */
package com.huawei.educenter;

import java.util.ArrayList;

public class ConstraintChainSolver {
    /**
     * Adds the solver rows for one chain along the given orientation (0 horizontal, 1 vertical).
     * The last argument of each solver call is the constraint strength.
     */
    static void applyChainConstraints(bx container, ff1 system, int orientation, int offset, pr chainHead) {
        // These references come from the chain head's fields. firstVisible and lastVisible may be
        // null, and several later steps check for that before using them.
        ax first = chainHead.a;
        ax last = chainHead.c;
        ax firstVisible = chainHead.b_3;
        ax lastVisible = chainHead.d;
        ax head = chainHead.e;
        float totalWeight = chainHead.k;
        // Wrap content enables extra rows against the container's anchors, both during the walk
        // and after it.
        boolean isWrapContent = container.a0[orientation] == ax.b.WRAP_CONTENT;
        boolean isChainSpread;
        boolean isChainSpreadInside;
        boolean isChainPacked;
        // Style 0, 1 and 2 select spread, spread inside and packed. Any other value leaves all
        // three false, and then the final placement only runs when firstVisible equals
        // lastVisible.
        if (orientation == 0) {
            int style = head.H0;
            isChainSpread = style == 0;
            isChainSpreadInside = style == 1;
            isChainPacked = style == 2;
        } else {
            int style = head.I0;
            isChainSpread = style == 0;
            isChainSpreadInside = style == 1;
            isChainPacked = style == 2;
        }
        ax widget = first;
        boolean done = false;
        while (!done) {
            ax next = null;
            ww begin = widget.X[offset];
            // Default strength is 1 for packed chains and 4 otherwise; in packed chains, widgets
            // other than first and firstVisible are raised to 8.
            int strength = isChainPacked ? 1 : 4;
            int margin = begin.f();
            boolean isSpreadOnly = widget.a0[orientation] == ax.b.MATCH_CONSTRAINT && widget.x[orientation] == 0;
            // For every widget but first, the target anchor's own f() is added; for example, 8 and
            // 4 give a margin of 12.
            if (begin.f != null && widget != first) {
                margin += begin.f.f();
            }
            if (isChainPacked && widget != first && widget != firstVisible) {
                strength = 8;
            }
            // The h row uses strength 6 for firstVisible and 8 for the others. In a non-packed
            // chain, a match-constraint widget whose x[orientation] is 0 lowers the e row to 5,
            // and a packed firstVisible for which g0(orientation) is true also uses 5.
            if (begin.f != null) {
                if (widget == firstVisible) {
                    system.h(begin.i, begin.f.i, margin, 6);
                } else {
                    system.h(begin.i, begin.f.i, margin, 8);
                }
                if (isSpreadOnly && !isChainPacked) {
                    strength = 5;
                }
                int equalityStrength = widget == firstVisible && isChainPacked && widget.g0(orientation) ? 5 : strength;
                system.e(begin.i, begin.f.i, margin, equalityStrength);
            }
            // In wrap content, a match-constraint widget whose U() is not 8 gets an h row between
            // its end and begin, and every widget gets an h row from its begin to the container's
            // begin, both with margin 0.
            if (isWrapContent) {
                if (widget.U() != 8 && widget.a0[orientation] == ax.b.MATCH_CONSTRAINT) {
                    ww[] anchors = widget.X;
                    system.h(anchors[offset + 1].i, anchors[offset].i, 0, 5);
                }
                system.h(widget.X[offset].i, container.X[offset].i, 0, 8);
            }
            // follow the chain only while the next widget points back to this one
            ww nextTarget = widget.X[offset + 1].f;
            if (nextTarget != null) {
                ax candidate = nextTarget.d;
                ww[] candidateAnchors = candidate.X;
                // Example: if A's end targets B's begin and B's begin targets A, then B is next;
                // if B's begin targets the container instead, the walk stops at A.
                if (candidateAnchors[offset].f != null && candidateAnchors[offset].f.d == widget) {
                    next = candidate;
                }
            }
            if (next != null) {
                widget = next;
            } else {
                done = true;
            }
        }
        // Runs only when the last widget's end has a target. A non-packed, spread-only lastVisible
        // ending at the container gets an e row at strength 5, and a packed chain ending at the
        // container gets one at 4. A j row at strength 6 to the last widget's end target is then
        // added in every case. End margins are passed negated.
        if (lastVisible != null) {
            ww[] lastAnchors = last.X;
            int endIndex = offset + 1;
            if (lastAnchors[endIndex].f != null) {
                ww end = lastVisible.X[endIndex];
                boolean isSpreadOnly = lastVisible.a0[orientation] == ax.b.MATCH_CONSTRAINT && lastVisible.x[orientation] == 0;
                if (isSpreadOnly && !isChainPacked && end.f.d == container) {
                    system.e(end.i, end.f.i, -end.f(), 5);
                } else if (isChainPacked) {
                    ww endTarget = end.f;
                    if (endTarget.d == container) {
                        system.e(end.i, endTarget.i, -end.f(), 4);
                    }
                }
                system.j(end.i, last.X[endIndex].f.i, -end.f(), 6);
            }
        }
        // In wrap content, the container's end gets an h row against the last widget's end, using
        // that end's margin and strength 8.
        if (isWrapContent) {
            ww[] containerAnchors = container.X;
            int endIndex = offset + 1;
            vl2 containerEnd = containerAnchors[endIndex].i;
            ww[] lastAnchors = last.X;
            system.h(containerEnd, lastAnchors[endIndex].i, lastAnchors[endIndex].f(), 8);
        }
        // Weight rows need at least two entries in the weighted list.
        ArrayList<ax> weightedWidgets = chainHead.h;
        if (weightedWidgets != null) {
            int size = weightedWidgets.size();
            if (size > 1) {
                // The total is chainHead.j when r is set and t is not; otherwise it is the head's
                // k value, read earlier as totalWeight.
                float totalWeights = chainHead.r && !chainHead.t ? chainHead.j : totalWeight;
                ax previous = null;
                float previousWeight = 0.0F;
                for (int index = 0; index < size; index++) {
                    ax current = weightedWidgets.get(index);
                    float weight = current.L0[orientation];
                    // With t set, a negative weight gets an e row at strength 4 between end and
                    // begin and is left out of pairing; without t, it counts as weight 1.
                    if (weight < 0.0F) {
                        if (chainHead.t) {
                            ww[] anchors = current.X;
                            system.e(anchors[offset + 1].i, anchors[offset].i, 0, 4);
                            continue;
                        }
                        weight = 1.0F;
                    }
                    // Zero-weight widgets get an e row at strength 8 and are never paired.
                    if (weight == 0.0F) {
                        ww[] anchors = current.X;
                        system.e(anchors[offset + 1].i, anchors[offset].i, 0, 8);
                    } else {
                        // Each nonzero widget is paired with the previous nonzero one through a
                        // row from r(), filled by l(). Example: weights 1, 0, 2 give one row
                        // pairing the first and third with weights 1 and 2, while the second only
                        // gets its strength-8 row.
                        if (previous != null) {
                            ww[] previousAnchors = previous.X;
                            vl2 previousBegin = previousAnchors[offset].i;
                            int endIndex = offset + 1;
                            vl2 previousEnd = previousAnchors[endIndex].i;
                            ww[] currentAnchors = current.X;
                            vl2 currentBegin = currentAnchors[offset].i;
                            vl2 currentEnd = currentAnchors[endIndex].i;
                            ya row = system.r();
                            row.l(previousWeight, totalWeights, weight, previousBegin, previousEnd, currentBegin, currentEnd);
                            system.d(row);
                        }
                        previousWeight = weight;
                        previous = current;
                    }
                }
            }
        }
        // Packed chains, and chains with a single visible widget, are placed as a block between
        // first's begin target and last's end target. lastVisible's end is used when it exists,
        // the head's p0 or q0 is the bias, and the strength is 7. Nothing is added unless both
        // targets exist.
        if (firstVisible != null && (firstVisible == lastVisible || isChainPacked)) {
            ww begin = first.X[offset];
            ww[] lastAnchors = last.X;
            int endIndex = offset + 1;
            ww end = lastAnchors[endIndex];
            ww beginTarget = begin.f;
            vl2 beginTargetVar;
            if (beginTarget != null) {
                beginTargetVar = beginTarget.i;
            } else {
                beginTargetVar = null;
            }
            ww endTarget = end.f;
            vl2 endTargetVar;
            if (endTarget != null) {
                endTargetVar = endTarget.i;
            } else {
                endTargetVar = null;
            }
            ww firstBegin = firstVisible.X[offset];
            if (lastVisible != null) {
                end = lastVisible.X[endIndex];
            }
            if (beginTargetVar != null && endTargetVar != null) {
                float bias = orientation == 0 ? head.p0 : head.q0;
                int beginMargin = firstBegin.f();
                int endMargin = end.f();
                system.c(firstBegin.i, beginTargetVar, beginMargin, bias, endTargetVar, end.i, endMargin, 7);
            }
        } else if (isChainSpread && firstVisible != null) {
            int matchCount = chainHead.j;
            // Strength is 8 only when chainHead.j is positive and equals chainHead.i, for example
            // 3 and 3; otherwise it is 5.
            boolean allMatched = matchCount > 0 && chainHead.i == matchCount;
            ax previousVisible = firstVisible;
            ax nextWidget;
            for (ax current = previousVisible; current != null; current = nextWidget) {
                // skip gone widgets
                for (nextWidget = current.N0[orientation]; nextWidget != null && nextWidget.U() == 8; nextWidget = nextWidget.N0[orientation]) {
                }
                // Widgets with no visible successor are skipped unless they are lastVisible.
                if (nextWidget != null || current == lastVisible) {
                    ww beginAnchor = current.X[offset];
                    vl2 beginVar = beginAnchor.i;
                    ww beginTarget = beginAnchor.f;
                    vl2 beginTargetVar;
                    if (beginTarget != null) {
                        beginTargetVar = beginTarget.i;
                    } else {
                        beginTargetVar = null;
                    }
                    if (previousVisible != current) {
                        beginTargetVar = previousVisible.X[offset + 1].i;
                    } else if (current == firstVisible) {
                        ww[] firstAnchors = first.X;
                        if (firstAnchors[offset].f == null) {
                            beginTargetVar = null;
                        } else {
                            beginTargetVar = firstAnchors[offset].f.i;
                        }
                    }
                    int beginMargin = beginAnchor.f();
                    ww[] currentAnchors = current.X;
                    int endIndex = offset + 1;
                    int endMargin = currentAnchors[endIndex].f();
                    ww nextAnchor;
                    vl2 nextVar;
                    if (nextWidget != null) {
                        nextAnchor = nextWidget.X[offset];
                        nextVar = nextAnchor.i;
                    } else {
                        nextAnchor = last.X[endIndex].f;
                        if (nextAnchor == null) {
                            nextVar = null;
                        } else {
                            nextVar = nextAnchor.i;
                        }
                    }
                    vl2 endVar = current.X[endIndex].i;
                    if (nextAnchor != null) {
                        endMargin += nextAnchor.f();
                    }
                    // The begin-side margin adds this widget's begin margin to the previous
                    // visible widget's end margin; for firstVisible, only its own begin margin
                    // counts.
                    int margin = beginMargin + previousVisible.X[endIndex].f();
                    // All four variables must exist. lastVisible uses only its own end margin,
                    // while the other widgets also add the next anchor's margin.
                    if (beginVar != null && beginTargetVar != null && nextVar != null && endVar != null) {
                        if (current == firstVisible) {
                            margin = firstVisible.X[offset].f();
                        }
                        system.c(beginVar, beginTargetVar, margin, 0.5F, nextVar, endVar,
                                current == lastVisible ? lastVisible.X[endIndex].f() : endMargin, allMatched ? 8 : 5);
                    }
                }
                // previousVisible never moves onto a widget whose U() is 8, so gaps are measured
                // from the last widget whose U() is not 8.
                if (current.U() == 8) {
                    current = previousVisible;
                }
                previousVisible = current;
            }
        } else if (isChainSpreadInside && firstVisible != null) {
            int matchCount = chainHead.j;
            boolean allMatched = matchCount > 0 && chainHead.i == matchCount;
            ax previousVisible = firstVisible;
            ax nextWidget;
            for (ax current = previousVisible; current != null; current = nextWidget) {
                // skip gone widgets
                for (nextWidget = current.N0[orientation]; nextWidget != null && nextWidget.U() == 8; nextWidget = nextWidget.N0[orientation]) {
                }
                if (current != firstVisible && current != lastVisible && nextWidget != null) {
                    // For the widget just before lastVisible, nextWidget is cleared. Its row then
                    // uses lastVisible's begin and this widget's end, and the loop stops because
                    // current becomes null.
                    if (nextWidget == lastVisible) {
                        nextWidget = null;
                    }
                    ww beginAnchor = current.X[offset];
                    vl2 beginVar = beginAnchor.i;
                    ww beginTarget = beginAnchor.f;
                    if (beginTarget != null) {
                        vl2 beginTargetVar = beginTarget.i;
                    }
                    ww[] previousAnchors = previousVisible.X;
                    int endIndex = offset + 1;
                    vl2 previousEnd = previousAnchors[endIndex].i;
                    int beginMargin = beginAnchor.f();
                    int endMargin = current.X[endIndex].f();
                    ww nextAnchor;
                    vl2 nextTargetVar;
                    vl2 nextVar;
                    if (nextWidget != null) {
                        nextAnchor = nextWidget.X[offset];
                        nextVar = nextAnchor.i;
                        ww nextTarget = nextAnchor.f;
                        nextTargetVar = nextTarget != null ? nextTarget.i : null;
                    } else {
                        nextAnchor = lastVisible.X[offset];
                        if (nextAnchor != null) {
                            nextVar = nextAnchor.i;
                        } else {
                            nextVar = null;
                        }
                        nextTargetVar = current.X[endIndex].i;
                    }
                    if (nextAnchor != null) {
                        endMargin += nextAnchor.f();
                    }
                    int margin = previousVisible.X[endIndex].f() + beginMargin;
                    int strength = allMatched ? 8 : 4;
                    if (beginVar != null && previousEnd != null && nextVar != null && nextTargetVar != null) {
                        system.c(beginVar, previousEnd, margin, 0.5F, nextVar, nextTargetVar, endMargin, strength);
                    }
                }
                // As in the spread loop, previousVisible only advances to widgets whose U() is not
                // 8.
                if (current.U() != 8) {
                    previousVisible = current;
                }
            }
            // Outer ends: with several visible widgets, firstVisible's begin and lastVisible's end
            // each get an e row at strength 5 to the chain's outer targets. With one visible
            // widget, a single c row with bias 0.5 spans both targets instead.
            ww begin = firstVisible.X[offset];
            ww beginTarget = first.X[offset].f;
            ww[] lastVisibleAnchors = lastVisible.X;
            int endIndex = offset + 1;
            ww end = lastVisibleAnchors[endIndex];
            ww endTarget = last.X[endIndex].f;
            if (beginTarget != null) {
                if (firstVisible != lastVisible) {
                    system.e(begin.i, beginTarget.i, begin.f(), 5);
                } else if (endTarget != null) {
                    system.c(begin.i, beginTarget.i, begin.f(), 0.5F, end.i, endTarget.i, end.f(), 5);
                }
            }
            if (endTarget != null && firstVisible != lastVisible) {
                system.e(end.i, endTarget.i, -end.f(), 5);
            }
        }
        // For spread and spread-inside chains with more than one visible widget, one more c row
        // with bias 0.5 and strength 5 spans firstVisible's begin to lastVisible's end. The end
        // target is taken from last instead when last differs from lastVisible.
        if ((isChainSpread || isChainSpreadInside) && firstVisible != null && firstVisible != lastVisible) {
            ww[] firstAnchors = firstVisible.X;
            ww begin = firstAnchors[offset];
            // A null lastVisible falls back to firstVisible, and the next check then takes both
            // anchors from firstVisible.
            if (lastVisible == null) {
                lastVisible = firstVisible;
            }
            ww[] lastVisibleAnchors = lastVisible.X;
            int endIndex = offset + 1;
            ww end = lastVisibleAnchors[endIndex];
            ww beginTarget = begin.f;
            vl2 beginTargetVar;
            if (beginTarget != null) {
                beginTargetVar = beginTarget.i;
            } else {
                beginTargetVar = null;
            }
            ww endTarget = end.f;
            vl2 endTargetVar;
            if (endTarget != null) {
                endTargetVar = endTarget.i;
            } else {
                endTargetVar = null;
            }
            if (last != lastVisible) {
                ww lastEndTarget = last.X[endIndex].f;
                endTargetVar = lastEndTarget != null ? lastEndTarget.i : null;
            }
            if (firstVisible == lastVisible) {
                begin = firstAnchors[offset];
                end = firstAnchors[endIndex];
            }
            if (beginTargetVar != null && endTargetVar != null) {
                int beginMargin = begin.f();
                int endMargin = lastVisible.X[endIndex].f();
                system.c(begin.i, beginTargetVar, beginMargin, 0.5F, endTargetVar, end.i, endMargin, 5);
            }
        }
    }

    public static void applyAllChains(bx container, ff1 system, ArrayList<ax> widgets, int orientation) {
        int index = 0;
        int chainsSize;
        pr[] chains;
        int offset;
        // Orientation 0 uses the e1 chains from h1 with anchor offset 0; any other orientation
        // uses the f1 chains from g1 with offset 2.
        if (orientation == 0) {
            chainsSize = container.e1;
            chains = container.h1;
            offset = 0;
        } else {
            chainsSize = container.f1;
            chains = container.g1;
            offset = 2;
        }
        for (; index < chainsSize; index++) {
            pr chainHead = chains[index];
            // a() is called on every chain head, including those the widgets filter skips, before
            // any of its fields are read.
            chainHead.a();
            // A null widgets list processes all chains; otherwise only chains whose a field, read
            // as first, is in the list.
            if (widgets == null || widgets.contains(chainHead.a)) {
                applyChainConstraints(container, system, orientation, offset, chainHead);
            }
        }
    }
}
