/*
 * Data-binding base for the view that shows the child's spoken text in a scrolling area. A
 * subclass passes the four views to the constructor and implements setViewModel to bind the
 * ChatViewModel.
 */
package com.huawei.educenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_free_dialogue_user_speak_text: the child's spoken text in a scrolling list.
 */
public abstract class FragmentUserSpeakBinding extends ViewDataBinding {
    public final FrameLayout rootLayout;
    public final NestedScrollView nestedScrollView;
    public final ConstraintLayout contentLayout;
    public final TextView speakText;

    /**
     * Null until setViewModel stores a model, since the constructor leaves it unset.
     */
    protected ChatViewModel viewModel;

    protected FragmentUserSpeakBinding(Object component, View root, int localFieldCount, FrameLayout rootLayout,
            NestedScrollView nestedScrollView, ConstraintLayout contentLayout, TextView speakText) {
        // The superclass is set up first with the root view and the number of observable fields it
        // watches.
        super(component, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.nestedScrollView = nestedScrollView;
        this.contentLayout = contentLayout;
        this.speakText = speakText;
    }

    public abstract void setViewModel(ChatViewModel viewModel);
}
