/*
 * Base of a generated data binding. Its constructor receives every view of the dialogue screen and
 * keeps each in a public final field. Subclasses supply setViewModel to bind the chat view model.
 * The superclass constructor receives the binding component, the root view and the count of
 * observed local fields.
 */
package com.huawei.educenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout_free_dialogue_main: the reply and corpus views and the view model they show.
 */
public abstract class DataBindingBase extends ViewDataBinding {
    public final HwTextView replyTextView;
    public final LinearLayout corpusContentLayout;
    public final HwTextView tipsTextView;
    public final HwTextView replyButton;
    public final LinearLayout corpusExampleLayout;
    public final NestedScrollView corpusExampleScrollView;
    public final NestedScrollView corpusScrollView;
    public final ImageView backButton;
    public final ImageView rollbackButton;
    public final ImageView fragmentLoadingProgress;
    public final LinearLayout recordClickView;
    public final HwTextView dialogueHintView;
    public final ImageView dialogueActiveIcon;
    public final ImageView robotIv;
    public final ConstraintLayout rootLayout;
    public final ImageView dialogueIdleIcon;
    public final ImageView actionButton;

    /**
     * Held for subclasses; nothing here assigns it, so it stays null until a subclass does.
     */
    protected ChatViewModel viewModel;

    protected DataBindingBase(Object component, View root, int localFieldCount, HwTextView replyTextView,
            LinearLayout corpusContentLayout, HwTextView tipsTextView, HwTextView replyButton,
            LinearLayout corpusExampleLayout, NestedScrollView corpusExampleScrollView,
            NestedScrollView corpusScrollView, ImageView backButton, ImageView rollbackButton,
            ImageView fragmentLoadingProgress, LinearLayout recordClickView, HwTextView dialogueHintView,
            ImageView dialogueActiveIcon, ImageView robotIv, ConstraintLayout rootLayout,
            ImageView dialogueIdleIcon, ImageView actionButton) {
        // Must come before the field assignments, as Java requires the superclass constructor
        // first. localFieldCount tells ViewDataBinding how many observable fields it tracks.
        super(component, root, localFieldCount);
        // The fields are public and final so callers reach the views directly, without looking
        // them up by id.
        this.replyTextView = replyTextView;
        this.corpusContentLayout = corpusContentLayout;
        this.tipsTextView = tipsTextView;
        this.replyButton = replyButton;
        this.corpusExampleLayout = corpusExampleLayout;
        this.corpusExampleScrollView = corpusExampleScrollView;
        this.corpusScrollView = corpusScrollView;
        this.backButton = backButton;
        this.rollbackButton = rollbackButton;
        this.fragmentLoadingProgress = fragmentLoadingProgress;
        this.recordClickView = recordClickView;
        this.dialogueHintView = dialogueHintView;
        this.dialogueActiveIcon = dialogueActiveIcon;
        this.robotIv = robotIv;
        this.rootLayout = rootLayout;
        this.dialogueIdleIcon = dialogueIdleIcon;
        this.actionButton = actionButton;
    }

    /**
     * Implementations bind the model to these views; which updates follow depends on the generated
     * subclass.
     */
    public abstract void setViewModel(ChatViewModel viewModel);
}
