package com.huawei.educenter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of dialog_free_dialogue_error. The page shows a fixed message, so the view model binds
 * no view.
 */
public class DialogFreeDialogueErrorBinding extends FreeDialogueErrorBinding {
    private long dirtyFlags = -1;

    public DialogFreeDialogueErrorBinding(MarkerInterface2 component, View root) {
        this(component, root, mapBindings(component, root, 1, null, null));
    }

    private DialogFreeDialogueErrorBinding(MarkerInterface2 component, View root, Object[] bindings) {
        super(component, root, 0, (ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
