/*
 * Data-binding class for a FrameLayout root holding one ImageView. mapBindings fills a two-slot
 * array, with slot 0 the root and slot 1 the view with id ai_guide_speak_role, and the constructor
 * hands the ImageView to the superclass. A dirty-flag word guarded by the instance lock tracks
 * pending work: invalidateAll sets it and requests a rebind, and hasPendingBindings reads it.
 * executeBindings only clears it, because no expression is bound to the views.
 */
package com.huawei.educenter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.huawei.educenter.wear.R;

public class AiGuideSpeakRoleBinding extends FreeDialogueRobotSpeakBinding {
    /**
     * Maps a view id to its slot in the bindings array; slot 0 is taken by the root.
     */
    private static final SparseIntArray SPARSE_INDICES =
            new SparseIntArray();

    @NonNull
    private final FrameLayout mRoot;
    private long mDirtyFlags = -1L;

    static {
        SPARSE_INDICES.put(R.id.ai_guide_speak_role, 1);
    }

    public AiGuideSpeakRoleBinding(@NonNull MarkerInterface2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2,
                        null, SPARSE_INDICES));
    }

    private AiGuideSpeakRoleBinding(MarkerInterface2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1]);
        mRoot = (FrameLayout) bindings[0];
        mRoot.setTag(null);

        setRootTag(root);
        // Starting dirty makes the first executeBindings run, which clears the flags.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings return true until executeBindings clears it
            // to 0.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // Nothing observable is bound, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel viewModel) {
        // Stores the model without touching mDirtyFlags, so setting it schedules no rebind.
        this.mViewModel = viewModel;
    }
}
