/*
 * Binds the free-dialogue error page, which has a root layout and two buttons. Bit 2 is the only
 * dirty flag: invalidateAll sets it and asks for a rebind, and executeBindings clears the flags
 * and, when the bit was set, attaches click listeners that send the view model a retry or a finish
 * event.
 */
package com.huawei.educenter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of dialog_free_dialogue_error. The page shows a fixed message; its buttons (binding_1
 * retry, binding_2 finish) report CLICK_RETRY and CLICK_FINISH to the view model.
 */
public class DialogFreeDialogueErrorBinding extends FreeDialogueErrorBinding implements ClickListener.Listener {
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 2 before any
     * rebind runs.
     */
    private long dirtyFlags = -1;
    private final View retryButton;
    private final View finishButton;

    public DialogFreeDialogueErrorBinding(MarkerInterface2 component, View root) {
        this(component, root, mapBindings(component, root, 3, null, null));
    }

    private DialogFreeDialogueErrorBinding(MarkerInterface2 component, View root, Object[] bindings) {
        super(component, root, 0, (ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // The views are taken by position: index 1 is retry and index 2 is finish, matching the
        // ids 1 and 2 that onClick receives.
        this.retryButton = (View) bindings[1];
        this.finishButton = (View) bindings[2];
        retryButton.setTag(null);
        finishButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void onClick(int sourceId, View view) {
        // A click before a view model is set does nothing. setViewModel needs no rebind because
        // the model is read at click time, and any id other than 1 counts as finish.
        if (viewModel != null) {
            viewModel.handleEvent(sourceId == 1 ? DialogueEvent.CLICK_RETRY : DialogueEvent.CLICK_FINISH);
        }
    }

    @Override
    public void setViewModel(ChatViewModel value) {
        this.viewModel = value;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            // Clearing under the lock means an invalidateAll made while the rest of this method
            // runs sets the bit again for the next rebind.
            this.dirtyFlags = 0;
        }
        if ((dirty & 2) != 0) {
            retryButton.setOnClickListener(new ClickListener(this, 1));
            finishButton.setOnClickListener(new ClickListener(this, 2));
        }
    }
}
