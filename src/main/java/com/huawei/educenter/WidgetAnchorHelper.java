/*
 * Places a guideline widget by resolving one position node in a dependency graph. apply() ties
 * that node to the parent's start edge plus relativeBegin, else to the parent's end edge minus
 * relativeEnd, else to the parent's end edge in percent mode. It then links the node to the
 * widget's own start and end nodes on the same axis. update() fills in the percent value once its
 * target is ready, and applyToWidget() writes the result to X for orientation 1 or to Y otherwise.
 */
package com.huawei.educenter;

class WidgetAnchorHelper extends TaskContext {
    public WidgetAnchorHelper(ConstraintWidget widget) {
        super(widget);
        // Both axis contexts of the widget are cleared before apply() adds links to them.
        widget.horizontalContext.clear();
        widget.verticalContext.clear();
        this.orientation = ((GuidelineWidget) widget).getOrientation();
    }

    @Override
    public void update(Dependency dependency) {
        DependencyNode dependencyNode = this.start;
        if (dependencyNode.readyToSolve && !dependencyNode.resolved) {
            // Rounds half up: a target value of 1000 with relative percent 0.25 gives 250 + 0.5,
            // which casts to 250. This runs once, because the resolved flag blocks later calls.
            this.start.resolve((int) ((((float) dependencyNode.targets.get(0).value) * ((GuidelineWidget) this.widget).getRelativePercent()) + 0.5f));
        }
    }

    @Override
    void apply() {
        TaskContext startAnchor;
        GuidelineWidget guideline = (GuidelineWidget) this.widget;
        int relativeBegin = guideline.getRelativeBegin();
        int relativeEnd = guideline.getRelativeEnd();
        guideline.getRelativePercent();
        if (guideline.getOrientation() == 1) {
            // -1 means unset; relativeBegin wins when both offsets are set.
            if (relativeBegin != -1) {
                this.start.targets.add(this.widget.parent.horizontalContext.start);
                this.widget.parent.horizontalContext.start.dependencies.add(this.start);
                this.start.margin = relativeBegin;
            } else if (relativeEnd != -1) {
                this.start.targets.add(this.widget.parent.horizontalContext.end);
                this.widget.parent.horizontalContext.end.dependencies.add(this.start);
                DependencyNode dependencyNode = this.start;
                // A negative margin measures inward from the end: relativeEnd 40 gives margin -40.
                dependencyNode.margin = -relativeEnd;
            } else {
                DependencyNode dependencyNode = this.start;
                // With neither offset set, the value is left to update(), which scales the
                // parent's end value by the percent.
                dependencyNode.delegateToWidget = true;
                dependencyNode.targets.add(this.widget.parent.horizontalContext.end);
                this.widget.parent.horizontalContext.end.dependencies.add(this.start);
            }
            connect(this.widget.horizontalContext.start);
            startAnchor = this.widget.horizontalContext;
        } else {
            if (relativeBegin != -1) {
                this.start.targets.add(this.widget.parent.verticalContext.start);
                this.widget.parent.verticalContext.start.dependencies.add(this.start);
                this.start.margin = relativeBegin;
            } else if (relativeEnd != -1) {
                this.start.targets.add(this.widget.parent.verticalContext.end);
                this.widget.parent.verticalContext.end.dependencies.add(this.start);
                DependencyNode dependencyNode = this.start;
                dependencyNode.margin = -relativeEnd;
            } else {
                DependencyNode dependencyNode = this.start;
                dependencyNode.delegateToWidget = true;
                dependencyNode.targets.add(this.widget.parent.verticalContext.end);
                this.widget.parent.verticalContext.end.dependencies.add(this.start);
            }
            connect(this.widget.verticalContext.start);
            startAnchor = this.widget.verticalContext;
        }
        connect(startAnchor.end);
    }

    /**
     * Adds a two-way link: node becomes a dependency of start, and start becomes a target of node.
     */
    private void connect(DependencyNode node) {
        this.start.dependencies.add(node);
        node.targets.add(this.start);
    }

    @Override
    public void applyToWidget() {
        if (((GuidelineWidget) this.widget).getOrientation() == 1) {
            this.widget.setX(this.start.value);
        } else {
            this.widget.setY(this.start.value);
        }
    }

    @Override
    void clear() {
        // Only the start node is reset.
        this.start.reset();
    }

    @Override
    boolean supportsWrap() {
        return false;
    }
}
