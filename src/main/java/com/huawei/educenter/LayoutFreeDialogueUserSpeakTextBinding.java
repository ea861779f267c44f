/*
 * Keeps the speech text view in step with the view model's child text LiveData. Setters and
 * observed changes set dirty bits under the object's lock and request a rebind; executeBindings
 * later takes and clears the bits and writes the text. Any set bit leads to the same full rebind.
 */
package com.huawei.educenter;

import android.view.View;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

/**
 * Binding of layout_free_dialogue_user_speak_text: shows the view model's child text.
 */
public class LayoutFreeDialogueUserSpeakTextBinding extends FragmentUserSpeakBinding {
    /**
     * Bits: 1 child text, 2 view model, 4 full rebind.
     */
    private long dirtyFlags = -1;

    public LayoutFreeDialogueUserSpeakTextBinding(MarkerInterface2 component, View root) {
        this(component, root, mapBindings(component, root, 4, null, null));
    }

    private LayoutFreeDialogueUserSpeakTextBinding(MarkerInterface2 component, View root, Object[] bindings) {
        super(component, root, 1, (FrameLayout) bindings[0], (NestedScrollView) bindings[1],
                (ConstraintLayout) bindings[2], (TextView) bindings[3]);
        this.rootLayout.setTag(null);
        this.nestedScrollView.setTag(null);
        this.contentLayout.setTag(null);
        this.speakText.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass writes the text even with no view model.
        invalidateAll();
    }

    @Override
    public void setViewModel(ChatViewModel value) {
        this.viewModel = value;
        synchronized (this) {
            // The new model's child text is observed only once executeBindings re-registers local
            // field 0.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than adds to the flags; bit 4 alone already forces the full rebind.
            this.dirtyFlags = 4;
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
        // Only local field 0, the child text registered in executeBindings, with field id 0
        // counts; false means nothing was marked.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            // Taking and clearing under the lock means a change that arrives while the text is
            // written sets fresh bits and gets its own pass.
            this.dirtyFlags = 0;
        }
        if ((dirty & 7L) != 0) {
            LiveData<String> childText = viewModel != null ? viewModel.getChildText() : null;
            // Switches observation to the current model's LiveData; with no model this is null,
            // observation stops and the text becomes null.
            updateLiveDataRegistration(0, childText);
            TextViewBindingAdapter.setText(speakText, childText != null ? childText.getValue() : null);
        }
    }
}
