/*
 * Drives a guided dialogue screen from three bound values. The position picks a guide step, which
 * decides which step images, hints and robot or child layouts are visible and which background the
 * root uses. The view model supplies two LiveData strings for the robot and child text. The
 * fragment receives handleStep calls from four click listeners. Setters and LiveData changes OR
 * bits into dirtyFlags, and executeBindings takes and clears those bits and updates only the views
 * whose masks match.
 */
package com.huawei.educenter;

import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueGuidFragment;
import com.huawei.educenter.wear.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class FreeDialogueBinding extends FreeDialogueBindingBase implements ClickListener.Listener {
    /**
     * Maps views that have no binding expression to slots 14 to 20 of the 21-slot bindings array.
     * Slots 0 to 13 hold the tagged views that the private constructor unpacks.
     */
    private static final SparseIntArray VIEW_INDEX_MAP = new SparseIntArray();

    static {
        VIEW_INDEX_MAP.put(R.id.layout_record_button, 14);
        VIEW_INDEX_MAP.put(R.id.layout_record_button_guide, 15);
        VIEW_INDEX_MAP.put(R.id.corpus_scroll_view, 16);
        VIEW_INDEX_MAP.put(R.id.corpus_example_scroll_view, 17);
        VIEW_INDEX_MAP.put(R.id.tts_play_btm, 18);
        VIEW_INDEX_MAP.put(R.id.exm_iv, 19);
        VIEW_INDEX_MAP.put(R.id.ai_listen_role, 20);
    }

    /**
     * Each listener is built with the id that onClick switches on. executeBindings attaches them
     * only on a full rebind.
     */
    private final View.OnClickListener clickListenerTwo;

    private final View.OnClickListener clickListenerOne;

    private final View.OnClickListener clickListenerFour;

    private final View.OnClickListener clickListenerThree;

    /**
     * Pending-change bits: 1 for the robot text LiveData, 2 for the child text LiveData, 4 for the
     * fragment, 8 for the position, 16 for the view model and 32 for a full rebind. The
     * constructor's invalidateAll replaces the initial -1 with 32.
     */
    private long dirtyFlags = -1;

    public FreeDialogueBinding(MarkerInterface2 component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 21, (ViewDataBinding.IncludedLayouts) null,
                VIEW_INDEX_MAP));
    }

    private FreeDialogueBinding(MarkerInterface2 component, View root, Object[] bindings) {
        // The 2 passed on matches the two observed LiveData field ids, 0 and 1, that onFieldChange
        // handles.
        super(component, root, 2, (ImageView) bindings[20], (HwTextView) bindings[2], (LinearLayout) bindings[1],
                (HwTextView) bindings[4], (HwTextView) bindings[5], (HwTextView) bindings[10], (LinearLayout) bindings[3],
                (NestedScrollView) bindings[17], (NestedScrollView) bindings[16], (ImageView) bindings[12], (ImageView) bindings[19],
                (ImageView) bindings[8], (ImageView) bindings[9], (View) bindings[14], (View) bindings[15], (ImageView) bindings[13],
                (ImageView) bindings[11], (ConstraintLayout) bindings[0], (ImageView) bindings[18], (ImageView) bindings[6],
                (ImageView) bindings[7]);
        this.robotText.setTag(null);
        this.robotLayout.setTag(null);
        this.childText.setTag(null);
        this.childHintText.setTag(null);
        this.stepFourText.setTag(null);
        this.childLayout.setTag(null);
        this.stepFiveImage.setTag(null);
        this.stepTwoImage.setTag(null);
        this.stepTwoOrFiveImage.setTag(null);
        this.stepSixImage.setTag(null);
        this.stepFourImage.setTag(null);
        this.rootLayout.setTag(null);
        this.stepOneOrThreeImage.setTag(null);
        this.stepOneOrThreeHintImage.setTag(null);
        setRootTag(root);
        this.clickListenerTwo = new ClickListener(this, 2);
        this.clickListenerOne = new ClickListener(this, 1);
        this.clickListenerFour = new ClickListener(this, 4);
        this.clickListenerThree = new ClickListener(this, 3);
        // Marks everything dirty so that the first executeBindings sets text, visibility,
        // background and click listeners.
        invalidateAll();
    }

    private boolean onRobotTextChanged(MutableLiveData<String> field, int flags) {
        // Only a flags value of 0 counts as a change. Any other value returns false and leaves
        // dirtyFlags untouched.
        if (flags != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
            return true;
        }
    }

    private boolean onChildTextChanged(MutableLiveData<String> field, int flags) {
        if (flags != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int flags) {
        // Id 0 is the robot text and id 1 the child text, matching the updateLiveDataRegistration
        // calls in executeBindings. Any other id is not handled.
        if (localFieldId == 0) {
            return onRobotTextChanged(
                    (MutableLiveData<String>) object, flags);
        }
        else if (localFieldId != 1) {
            return false;
        }
        return onChildTextChanged(
                (MutableLiveData<String>) object, flags);
    }

    @Override
    public void setFragment(FreeDialogueGuidFragment value) {
        // onClick reads the fragment at click time, and no view update in executeBindings depends
        // on bit 4.
        fragment = value;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer value) {
        // Bit 8 falls inside mask 40, which recomputes every visibility and the background.
        position = value;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ChatViewModel value) {
        // Bit 16 falls inside masks 49 and 50, so a new view model re-reads and re-registers both
        // texts.
        viewModel = value;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The bits are assigned rather than ORed, because 32 lies inside every mask tested in
            // executeBindings.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int position, View v) {
        // Listener ids map to guide steps as follows: 1 to step 2, 2 to step 4, 3 to step 5 and 4
        // to step 6. Any other id, or a null fragment, does nothing.
        FreeDialogueGuidFragment guideFragment = null;
        boolean isNotNull = false;
        if (position != 1) {
            if (position == 2) {
                guideFragment = this.fragment;
                isNotNull = guideFragment != null;
                if (isNotNull) {
                    guideFragment.handleStep(4);
                }
            }
            else if (position != 3) {
                if (position == 4) {
                    guideFragment = this.fragment;
                    isNotNull = guideFragment != null;
                    if (isNotNull) {
                        guideFragment.handleStep(6);
                    }
                }
            }
            else {
                guideFragment = this.fragment;
                isNotNull = guideFragment != null;
                if (isNotNull) {
                    guideFragment.handleStep(5);
                }
            }
        }
        else {
            guideFragment = this.fragment;
            isNotNull = guideFragment != null;
            if (isNotNull) {
                guideFragment.handleStep(2);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag;
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer value = this.position;
        ChatViewModel model = this.viewModel;
        int step = 0;
        boolean isStepFive = false;
        boolean isStepOne = false;
        boolean isStepTwo = false;
        boolean isStepSix = false;
        boolean isStepFour = false;
        int stepFiveVisibility = View.VISIBLE;
        int stepTwoVisibility = View.VISIBLE;
        int stepSixVisibility = View.VISIBLE;
        int stepFourVisibility = View.VISIBLE;
        // Mask 40 means the position changed (8) or a full rebind is due (32). The large constants
        // ORed into the local copy record which branch each test took. Later code reads 1024,
        // meaning not step one, and 0x40000000, meaning neither step four nor step five.
        if ((dirtyFlag & 40L) != 0) {
            // A null position unboxes to 0, so every step test fails. The step views go GONE, the
            // step-two image goes INVISIBLE, the robot layout shows and the child layout hides.
            step = ViewDataBinding.safeUnbox(value);
            isStepFive = step == 5;
            isStepOne = step == 1;
            isStepTwo = step == 2;
            isStepSix = step == 6;
            isStepFour = step == 4;

            dirtyFlag |= isStepFive ? 2097152L : 1048576L;
            dirtyFlag |= isStepOne ? 2048L : 1024L;
            dirtyFlag |= isStepTwo ? 128L | 131072L : 64L | 65536L;
            dirtyFlag |= isStepSix ? 32768L : 16384L;
            dirtyFlag |= isStepFour ? 8388608L | 134217728L : 4194304L | 67108864L;

            stepFiveVisibility = isStepFive ? View.VISIBLE : View.GONE;
            // Step two's image uses INVISIBLE and keeps its space; the other step views use GONE.
            stepTwoVisibility = isStepTwo ? View.VISIBLE : View.INVISIBLE;
            stepSixVisibility = isStepSix ? View.VISIBLE : View.GONE;
            stepFourVisibility = isStepFour ? View.VISIBLE : View.GONE;
        }

        String firstText = null;
        String secondText = null;
        // Mask 51 covers either LiveData bit, the view model bit and the full-rebind bit. Masks 49
        // and 50 narrow it to the robot text and the child text.
        if ((dirtyFlag & 51L) != 0) {
            if ((dirtyFlag & 49L) != 0) {
                // With no view model, the registration for id 0 is replaced with null and the text
                // stays null, which clears the view.
                LiveData robotTextData = model != null ? model.getRobotText() : null;
                updateLiveDataRegistration(0, robotTextData);
                if (robotTextData != null) {
                    firstText = (String) robotTextData.getValue();
                }
            }
            if ((dirtyFlag & 50L) != 0) {
                LiveData childTextData = model != null ? model.getChildText() : null;
                updateLiveDataRegistration(1, childTextData);
                if (childTextData != null) {
                    secondText = (String) childTextData.getValue();
                }
            }
        }

        boolean isStepFourOrFive = false;
        int stepTwoOrFiveVisibility = View.VISIBLE;
        if ((dirtyFlag & 40L) != 0) {
            boolean isStepTwoOrFive = isStepTwo || isStepFive;
            isStepFourOrFive = isStepFour || isStepFive;
            dirtyFlag |= isStepTwoOrFive ? 512L : 256L;
            dirtyFlag |= isStepFourOrFive ? 0x80000000L : 0x40000000L;
            stepTwoOrFiveVisibility = isStepTwoOrFive ? View.VISIBLE : View.GONE;
        }

        // Bit 1024 is set only when the step is not one, so this amounts to step == 3. When mask
        // 40 is clear, the bit is never set.
        boolean isChildSpeaking = (dirtyFlag & 1024L) != 0 && step == 3;

        int stepOneOrThreeVisibility = View.VISIBLE;
        if ((dirtyFlag & 40L) != 0) {
            // Example: step 3 makes isStepOne false, sets bit 1024 and makes isChildSpeaking true,
            // so both step-one-or-three images show.
            boolean isStepOneOrThree = isStepOne || isChildSpeaking;
            dirtyFlag |= isStepOneOrThree ? 33554432L : 16777216L;
            stepOneOrThreeVisibility = isStepOneOrThree ? View.VISIBLE : View.GONE;
        }

        // This re-evaluates step == 3 only when the step is neither four nor five, and it gives
        // the same answer as before.
        if ((dirtyFlag & 0x40000000L) != 0) {
            isChildSpeaking = step == 3;
        }

        Drawable dialogueBackground = null;
        int robotLayoutVisibility = View.VISIBLE;
        int childLayoutVisibility = View.VISIBLE;
        if ((dirtyFlag & 40L) != 0) {
            // steps 3, 4 and 5 are the child's turn to speak
            if (isStepFourOrFive) {
                isChildSpeaking = true;
            }
            dirtyFlag |= isChildSpeaking ? 8192L | 524288L | 536870912L : 4096L | 262144L | 268435456L;
            // Example: step 4 turns the robot layout INVISIBLE, which keeps its space, shows the
            // child layout and hint, and loads the children-speak background. Step 1 does the
            // reverse, with the child views GONE.
            robotLayoutVisibility = isChildSpeaking ? View.INVISIBLE : View.VISIBLE;
            childLayoutVisibility = isChildSpeaking ? View.VISIBLE : View.GONE;
            dialogueBackground = AppCompatResources.getDrawable(rootLayout.getContext(),
                    isChildSpeaking ? R.drawable.bg_free_dialogue_children_speak
                    : R.drawable.bg_free_dialogue_robot_speak);
        }

        if ((dirtyFlag & 49L) != 0) {
            TextViewBindingAdapter.setText(robotText, firstText);
        }
        // childHintText follows the child layout, and the record-button guide follows the step-six
        // visibility.
        if ((dirtyFlag & 40L) != 0) {
            robotLayout.setVisibility(robotLayoutVisibility);
            childHintText.setVisibility(childLayoutVisibility);
            stepFourText.setVisibility(stepFourVisibility);
            childLayout.setVisibility(childLayoutVisibility);
            stepFiveImage.setVisibility(stepFiveVisibility);
            stepTwoImage.setVisibility(stepTwoVisibility);
            stepTwoOrFiveImage.setVisibility(stepTwoOrFiveVisibility);
            layoutRecordButtonGuide.setVisibility(stepSixVisibility);
            stepSixImage.setVisibility(stepSixVisibility);
            stepFourImage.setVisibility(stepFourVisibility);
            ViewBindingAdapter.setBackground(rootLayout, dialogueBackground);
            stepOneOrThreeImage.setVisibility(stepOneOrThreeVisibility);
            stepOneOrThreeHintImage.setVisibility(stepOneOrThreeVisibility);
        }
        // 0x32 equals 50, the child-text mask used above.
        if ((dirtyFlag & 0x32L) != 0) {
            TextViewBindingAdapter.setText(childText, secondText);
        }
        // stepFourText gets id 2 (step 4), stepFiveImage gets id 3 (step 5), stepTwoImage gets id
        // 1 (step 2) and the record-button guide gets id 4 (step 6).
        if ((dirtyFlag & 0x20L) != 0) {
            stepFourText.setOnClickListener(clickListenerTwo);
            stepFiveImage.setOnClickListener(clickListenerThree);
            stepTwoImage.setOnClickListener(clickListenerOne);
            layoutRecordButtonGuide.setOnClickListener(clickListenerFour);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the initial 32, means executeBindings still has work to
            // do.
            return dirtyFlags != 0;
        }
    }
}
