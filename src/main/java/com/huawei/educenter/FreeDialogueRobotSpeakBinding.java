/*
 * Data-binding base for the robot-speaking view: it holds the robot ImageView and the
 * ChatViewModel that a subclass binds through setViewModel.
 */
package com.huawei.educenter;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_free_dialogue_robot_speak: the speaking robot's image.
 */
public abstract class FreeDialogueRobotSpeakBinding extends ViewDataBinding {
    public final ImageView robotImage;

    /**
     * Named mViewModel, unlike the viewModel fields of the other bindings; it stays null until
     * set.
     */
    protected ChatViewModel mViewModel;

    protected FreeDialogueRobotSpeakBinding(Object component, View root, int localFieldCount,
            ImageView robotImage) {
        super(component, root, localFieldCount);
        this.robotImage = robotImage;
    }

    public abstract void setViewModel(ChatViewModel viewModel);
}
