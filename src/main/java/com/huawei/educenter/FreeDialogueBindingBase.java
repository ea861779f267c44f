/*
 * Data-binding base for the free-dialogue guide screen. Each view of the layout is a final field
 * that a subclass fills once through the constructor. The guide also binds three variables, the
 * guide fragment, the current step position and the ChatViewModel, which the subclass receives
 * through its setters. getPosition reads the stored step back so other code can tell which guide
 * step is shown.
 */
package com.huawei.educenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueGuidFragment;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * Binding of layout_free_dialogue_guid: its views and the variables the guide binds.
 */
public abstract class FreeDialogueBindingBase extends ViewDataBinding {
    /**
     * The views are final and are assigned only here, so a binding keeps the same view objects for
     * its whole life.
     */
    public final ImageView aiListenRole;
    public final HwTextView robotText;
    public final LinearLayout robotLayout;
    public final HwTextView childText;
    public final HwTextView childHintText;
    public final HwTextView stepFourText;
    public final LinearLayout childLayout;
    public final NestedScrollView corpusExampleScrollView;
    public final NestedScrollView corpusScrollView;
    public final ImageView stepFiveImage;
    public final ImageView exmIv;
    public final ImageView stepTwoImage;
    public final ImageView stepTwoOrFiveImage;
    public final View layoutRecordButton;
    public final View layoutRecordButtonGuide;
    public final ImageView stepSixImage;
    public final ImageView stepFourImage;
    public final ConstraintLayout rootLayout;
    public final ImageView ttsPlayBtm;
    public final ImageView stepOneOrThreeImage;
    public final ImageView stepOneOrThreeHintImage;

    /**
     * The three bound variables start null and are filled only by the subclass's setters.
     */
    protected FreeDialogueGuidFragment fragment;
    protected Integer position;
    protected ChatViewModel viewModel;

    /**
     * A subclass calls this after finding each view in root, and each parameter goes to the field
     * of the same name.
     */
    protected FreeDialogueBindingBase(Object component, View root, int localFieldCount, ImageView aiListenRole,
            HwTextView robotText, LinearLayout robotLayout, HwTextView childText, HwTextView childHintText,
            HwTextView stepFourText, LinearLayout childLayout, NestedScrollView corpusExampleScrollView,
            NestedScrollView corpusScrollView, ImageView stepFiveImage, ImageView exmIv, ImageView stepTwoImage,
            ImageView stepTwoOrFiveImage, View layoutRecordButton, View layoutRecordButtonGuide,
            ImageView stepSixImage, ImageView stepFourImage, ConstraintLayout rootLayout, ImageView ttsPlayBtm,
            ImageView stepOneOrThreeImage, ImageView stepOneOrThreeHintImage) {
        // The superclass must be set up before any field is assigned, with the root and the count
        // of observable fields.
        super(component, root, localFieldCount);
        this.aiListenRole = aiListenRole;
        this.robotText = robotText;
        this.robotLayout = robotLayout;
        this.childText = childText;
        this.childHintText = childHintText;
        this.stepFourText = stepFourText;
        this.childLayout = childLayout;
        this.corpusExampleScrollView = corpusExampleScrollView;
        this.corpusScrollView = corpusScrollView;
        this.stepFiveImage = stepFiveImage;
        this.exmIv = exmIv;
        this.stepTwoImage = stepTwoImage;
        this.stepTwoOrFiveImage = stepTwoOrFiveImage;
        this.layoutRecordButton = layoutRecordButton;
        this.layoutRecordButtonGuide = layoutRecordButtonGuide;
        this.stepSixImage = stepSixImage;
        this.stepFourImage = stepFourImage;
        this.rootLayout = rootLayout;
        this.ttsPlayBtm = ttsPlayBtm;
        this.stepOneOrThreeImage = stepOneOrThreeImage;
        this.stepOneOrThreeHintImage = stepOneOrThreeHintImage;
    }

    public abstract void setFragment(FreeDialogueGuidFragment fragment);

    public abstract void setPosition(Integer position);

    /**
     * The guide step now shown (the bound position variable).
     */
    public Integer getPosition() {
        // Null until setPosition has run, so a caller that unboxes the result must check for null
        // first.
        return position;
    }

    public abstract void setViewModel(ChatViewModel viewModel);
}
