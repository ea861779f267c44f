/*
 * Data-binding base for the free-dialogue error page: it holds the root ConstraintLayout and the
 * ChatViewModel that a subclass binds through setViewModel.
 */
package com.huawei.educenter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_free_dialogue_error: the error page and its view model.
 */
public abstract class FreeDialogueErrorBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    /**
     * Null until setViewModel runs, since the constructor does not set it.
     */
    protected ChatViewModel viewModel;

    protected FreeDialogueErrorBinding(Object component, View root, int localFieldCount,
            ConstraintLayout rootLayout) {
        super(component, root, localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(ChatViewModel viewModel);
}
