/*
 * Binds a reply screen's views to a ChatViewModel: three LiveData values (reply text, conversation
 * state, tips) fill two text views and decide button clickability, icon and reply-box visibility
 * and the hint text. Each LiveData change or view-model swap sets a bit in dirtyFlags and requests
 * a rebind. executeBindings then takes and clears those bits and updates only the views whose
 * source bits are set. Clicks on the reply, rollback and back buttons reach onClick through
 * ClickListener instances carrying ids 1 to 3, and onClick forwards them to the current view
 * model.
 */
package com.huawei.educenter;

import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.huawei.uikit.hwtextview.widget.HwTextView;

public class CorpusReplyBinding extends DataBindingBase implements ClickListener.Listener {
    /**
     * Maps the ids of views that have no bound expressions to slots 11 to 17 of the array filled
     * by mapBindings; slots 0 to 10 are the other views passed to the base constructor.
     */
    private static final SparseIntArray viewIdToIndex;
    private final View.OnClickListener backClickListener;
    // bits 0-2: observed LiveData fields, 0x20: view model, 0x40: full rebind
    private long dirtyFlags;
    private final View.OnClickListener replyClickListener;
    private final FrameLayout replyContainer;
    private final View.OnClickListener rollbackClickListener;

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdToIndex = sparseIntArray;
        sparseIntArray.put(com.huawei.educenter.wear.R.id.corpus_content_layout, 11);
        viewIdToIndex.put(com.huawei.educenter.wear.R.id.corpus_scroll_view, 12);
        viewIdToIndex.put(com.huawei.educenter.wear.R.id.corpus_example_layout, 13);
        viewIdToIndex.put(com.huawei.educenter.wear.R.id.corpus_example_scroll_view, 14);
        viewIdToIndex.put(com.huawei.educenter.wear.R.id.robot_iv, 15);
        viewIdToIndex.put(com.huawei.educenter.wear.R.id.record_click_view, 16);
        viewIdToIndex.put(com.huawei.educenter.wear.R.id.fragment_loading_progress, 17);
    }

    public CorpusReplyBinding(MarkerInterface2 m, View view) {
        // 18 covers slots 0 to 17; the private constructor casts each slot to its view type.
        this(m, view, ViewDataBinding.mapBindings(m, view, 18, null, viewIdToIndex));
    }

    private CorpusReplyBinding(MarkerInterface2 m, View view, Object[] objArr) {
        // The 3 matches the three LiveData registration slots 0 to 2 used by onFieldChange and
        // executeBindings.
        super(m, view, 3, (HwTextView) objArr[1], (LinearLayout) objArr[11], (HwTextView) objArr[2], (HwTextView) objArr[3], (LinearLayout) objArr[13], (NestedScrollView) objArr[14], (NestedScrollView) objArr[12], (ImageView) objArr[6], (ImageView) objArr[5], (ImageView) objArr[17], (LinearLayout) objArr[16], (HwTextView) objArr[9], (ImageView) objArr[7], (ImageView) objArr[15], (ConstraintLayout) objArr[0], (ImageView) objArr[8], (ImageView) objArr[4]);
        // Starts with every bit set; invalidateAll at the end of the constructor replaces this
        // with the full-rebind bit alone.
        this.dirtyFlags = -1;
        // Tags on the mapped views are cleared once mapBindings has used them.
        this.replyTextView.setTag(null);
        this.tipsTextView.setTag(null);
        this.replyButton.setTag(null);
        this.backButton.setTag(null);
        this.rollbackButton.setTag(null);
        FrameLayout frameLayout = (FrameLayout) objArr[10];
        this.replyContainer = frameLayout;
        frameLayout.setTag(null);
        this.dialogueHintView.setTag(null);
        this.dialogueActiveIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.dialogueIdleIcon.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(view);
        // The int given to each ClickListener is the id onClick switches on: 1 reply, 2 rollback,
        // 3 back.
        this.rollbackClickListener = new ClickListener(this, 2);
        this.replyClickListener = new ClickListener(this, 1);
        this.backClickListener = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // The index is the slot passed to updateLiveDataRegistration: 0 reply text, 1 conversation
        // state, 2 tips.
        if (i == 0) {
            return onChangeReplyText((MutableLiveData) obj, i2);
        }
        if (i == 1) {
            return onChangeReplyState((MutableLiveData) obj, i2);
        }
        if (i != 2) {
            return false;
        }
        return onChangeTips((MutableLiveData) obj, i2);
    }

    private boolean onChangeReplyState(MutableLiveData<ConversationState> liveData, int i) {
        // Only field id 0 marks the state dirty; any other id returns false, so no rebind is
        // requested for it.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeTips(MutableLiveData<String> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeReplyText(MutableLiveData<String> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // com.huawei.educenter.DataBindingBase
    public void setViewModel(ChatViewModel chatViewModel) {
        // Bit 32 is part of every mask tested in executeBindings (97, 98, 100, 103), so a new view
        // model re-registers all three LiveData values and refreshes every bound view.
        this.viewModel = chatViewModel;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 64 is in every mask, so every section of executeBindings
            // runs.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override // com.huawei.educenter.ClickListener.Listener
    public final void onClick(int i, View view) {
        // With no view model set, the click is dropped.
        if (i == 1) {
            ChatViewModel chatViewModel = this.viewModel;
            if (chatViewModel != null) {
                chatViewModel.onReplyClick(false);
            }
        } else if (i == 2) {
            ChatViewModel chatViewModel2 = this.viewModel;
            if (chatViewModel2 != null) {
                chatViewModel2.onRollbackClick(false);
            }
        } else if (i == 3) {
            ChatViewModel chatViewModel3 = this.viewModel;
            if (chatViewModel3 != null) {
                chatViewModel3.handleEvent(DialogueEvent.CLICK_BACK);
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Bits are read and cleared under the lock, so a change that arrives while views are
            // updated sets fresh bits and schedules another pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChatViewModel chatViewModel = this.viewModel;
        String tips = null;
        String replyText;
        ConversationState conversationState;
        boolean notReplyStart;
        boolean replyEnd;
        boolean replyStart;
        // 103 = 1|2|4|32|64, so LiveData is read only when a field, the view model or a full
        // rebind is dirty; 97, 98 and 100 each pair one field bit with 32|64.
        if ((dirty & 103) != 0) {
            if ((dirty & 97) != 0) {
                LiveData replyTextData = chatViewModel != null ? chatViewModel.getReplyText() : null;
                // Re-registering with the current LiveData moves observation off any previous view
                // model's instance; a null LiveData leaves slot 0 unobserved.
                updateLiveDataRegistration(0, replyTextData);
                replyText = replyTextData != null ? (String) replyTextData.getValue() : null;
            } else {
                replyText = null;
            }
            if ((dirty & 98) != 0) {
                LiveData stateData = chatViewModel != null ? chatViewModel.getConversationState() : null;
                updateLiveDataRegistration(1, stateData);
                conversationState = stateData != null ? (ConversationState) stateData.getValue() : null;
                notReplyStart = conversationState != ConversationState.USER_REPLY_START;
                replyEnd = conversationState == ConversationState.USER_REPLY_END;
                replyStart = conversationState == ConversationState.USER_REPLY_START;
                if ((dirty & 98) != 0) {
                    // These high bits record the outcome of each test so later expressions can
                    // check it: 262144 when the state is not USER_REPLY_START, 1048576 when it is
                    // USER_REPLY_END, 4194304 when it is USER_REPLY_START.
                    dirty |= notReplyStart ? 262144 : 131072;
                }
                if ((dirty & 98) != 0) {
                    dirty |= replyEnd ? 1048576 : 524288;
                }
                if ((dirty & 98) != 0) {
                    dirty |= replyStart ? 4194304 : 2097152;
                }
            } else {
                conversationState = null;
                notReplyStart = false;
                replyEnd = false;
                replyStart = false;
            }
            if ((dirty & 100) != 0) {
                LiveData tipsData = chatViewModel != null ? chatViewModel.getTips() : null;
                updateLiveDataRegistration(2, tipsData);
                if (tipsData != null) {
                    tips = (String) tipsData.getValue();
                }
            }
        } else {
            replyText = null;
            conversationState = null;
            notReplyStart = false;
            replyEnd = false;
            replyStart = false;
        }
        // clickable ends up true only when the state is neither USER_REPLY_START nor
        // USER_REPLY_START_ON_TIPS; a null state, as with no view model, leaves it true.
        boolean clickable = (dirty & 262144) != 0 && conversationState != ConversationState.USER_REPLY_START_ON_TIPS;
        // inDialogue becomes true for USER_REPLY_START (set below) or USER_REPLY_START_ON_TIPS
        // (set here, since 2097152 marks a state that is not USER_REPLY_START).
        boolean inDialogue = (dirty & 2097152) != 0 && conversationState == ConversationState.USER_REPLY_START_ON_TIPS;
        if ((dirty & 98) != 0) {
            if ((dirty & 98) != 0) {
                dirty |= replyEnd ? 4096 : 2048;
            }
        } else {
            replyEnd = false;
        }
        int hintTextRes;
        int idleIconVisibility;
        int activeIconVisibility;
        if ((dirty & 98) != 0) {
            if (!notReplyStart) {
                clickable = false;
            }
            if (replyStart) {
                inDialogue = true;
            }
            if ((dirty & 98) != 0) {
                dirty = inDialogue ? dirty | 256 | 16384 | 65536 : dirty | 128 | 8192 | 32768;
            }
            // In a dialogue the hint switches to ending the dialogue and the active icon shows.
            hintTextRes = inDialogue ? com.huawei.educenter.wear.R.string.ai_en_click_end_dialogue
                    : com.huawei.educenter.wear.R.string.ai_en_click_start_dialogue;
            idleIconVisibility = inDialogue ? View.GONE : View.VISIBLE;
            activeIconVisibility = inDialogue ? View.VISIBLE : View.GONE;
        } else {
            // These defaults are never applied, because the view updates below sit behind the same
            // 98 mask.
            clickable = false;
            hintTextRes = 0;
            activeIconVisibility = View.VISIBLE;
            idleIconVisibility = View.VISIBLE;
        }
        // showReply is true for USER_REPLY_END (set below) or USER_REPLY_END_ON_TIPS;
        // USER_REPLY_START, for example, hides the reply container.
        boolean showReply = (dirty & 2048) != 0 && conversationState == ConversationState.USER_REPLY_END_ON_TIPS;
        int replyContainerVisibility;
        if ((dirty & 98) != 0) {
            if (replyEnd) {
                showReply = true;
            }
            if ((dirty & 98) != 0) {
                dirty |= showReply ? 1024 : 512;
            }
            replyContainerVisibility = showReply ? View.VISIBLE : View.GONE;
        } else {
            replyContainerVisibility = View.VISIBLE;
        }
        // Each view update uses the same mask as the value it reads, so views whose source is
        // clean keep their current content.
        if ((dirty & 97) != 0) {
            TextViewBindingAdapter.setText(this.replyTextView, replyText);
        }
        if ((dirty & 100) != 0) {
            TextViewBindingAdapter.setText(this.tipsTextView, tips);
        }
        if ((dirty & 98) != 0) {
            // The three buttons and the action button share one clickable flag; in
            // USER_REPLY_START, for example, all are disabled while the active icon shows and the
            // hint offers to end the dialogue.
            ViewBindingAdapter.setOnClick(this.replyButton, this.replyClickListener, clickable);
            ViewBindingAdapter.setOnClick(this.backButton, this.backClickListener, clickable);
            ViewBindingAdapter.setOnClick(this.rollbackButton, this.rollbackClickListener, clickable);
            this.replyContainer.setVisibility(replyContainerVisibility);
            this.dialogueHintView.setText(hintTextRes);
            this.dialogueActiveIcon.setVisibility(activeIconVisibility);
            this.dialogueIdleIcon.setVisibility(idleIconVisibility);
            this.actionButton.setClickable(clickable);
        }
    }
}
