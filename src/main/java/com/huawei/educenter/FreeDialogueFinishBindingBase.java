/*
 * Data-binding base for the free-dialogue finish dialog. It holds the continue and finish buttons,
 * the message text and the root, all set once through a subclass's constructor call. The
 * ChatViewModel the dialog binds to arrives later through setViewModel.
 */
package com.huawei.educenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_free_dialogue_finish: its buttons and the view model they report to.
 */
public abstract class FreeDialogueFinishBindingBase extends ViewDataBinding {
    public final Button continueButton;
    public final Button finishButton;
    public final ConstraintLayout rootLayout;
    public final TextView messageText;

    /**
     * Unset, and so null, until the subclass's setViewModel stores a model.
     */
    protected ChatViewModel viewModel;

    protected FreeDialogueFinishBindingBase(Object component, View root, int localFieldCount,
            Button continueButton, Button finishButton, ConstraintLayout rootLayout, TextView messageText) {
        super(component, root, localFieldCount);
        this.continueButton = continueButton;
        this.finishButton = finishButton;
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    public abstract void setViewModel(ChatViewModel viewModel);
}
