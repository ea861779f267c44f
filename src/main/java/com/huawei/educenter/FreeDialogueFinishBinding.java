/*
 * Data binding for a dialogue-finish screen whose continue and finish buttons report clicks to a
 * ChatViewModel. The constructor maps the root's views into a four-slot array, creates two
 * ClickListener instances with source IDs 1 and 2, and marks the binding dirty. Rebinds are driven
 * by dirtyFlags: setViewModel ORs in 2, invalidateAll sets 4, and executeBindings clears the flags
 * and attaches the click listeners only when 4 is set.
 */
package com.huawei.educenter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.educenter.wear.R;

public class FreeDialogueFinishBinding extends FreeDialogueFinishBindingBase
		implements ClickListener.Listener {

	private static final SparseIntArray sViewsWithIds;
	private final 		View.OnClickListener continueClickListener;
	private final 		View.OnClickListener finishClickListener;
	private    long dirtyFlags;

	static {
		SparseIntArray sparseIntArray = new SparseIntArray();
		sViewsWithIds = sparseIntArray;
		// The message text view is found by its ID and placed in slot 3 of the bindings array,
		// which the constructor casts to TextView.
		sparseIntArray.put(R.id.text_free_dialogue_finish_message, 3);
	}

	public 		FreeDialogueFinishBinding(MarkerInterface2 dataBindingComponent, View root) {
		this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 4, null,
				sViewsWithIds));
	}

	private 		FreeDialogueFinishBinding(MarkerInterface2 dataBindingComponent, View root, Object[]
			bindings) {
		// Slot 0 is the root ConstraintLayout and slots 1 and 2 are the continue and finish
		// buttons; their tags are cleared after mapping.
		super(dataBindingComponent, root, 0, (Button) bindings[1], (Button) bindings[2], (ConstraintLayout)
				bindings[0], (TextView) bindings[3]);
		this.dirtyFlags = -1;
		this.continueButton.setTag(null);
		this.finishButton.setTag(null);
		this.rootLayout.setTag(null);
		setRootTag(root);
		// The source IDs 1 and 2 are the values onClick switches on.
		this.continueClickListener = new ClickListener(this, 1);
		this.finishClickListener = new ClickListener(this, 2);
		invalidateAll();
	}

	@Override
	protected 		boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public 		void setViewModel(ChatViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			this.dirtyFlags |= 2;
		}
		notifyPropertyChanged(5);
		super.requestRebind();
	}

	public 		void invalidateAll() {
		synchronized (this) {
			// This assigns rather than ORs, so a pending 2 from setViewModel is replaced by 4.
			this.dirtyFlags = 4;
		}
		requestRebind();
	}

	@Override
	public final 		void onClick(int sourceId, View v) {
		ChatViewModel viewModel;
		DialogueEvent event;
		// ID 1 maps to CLICK_CONTINUE and 2 to CLICK_FINISH; any other ID, or a click before a
		// view model is set, does nothing.
		if (sourceId != 1) {
			if (sourceId == 2) {
				viewModel = this.viewModel;
				boolean hasViewModel = viewModel != null;
				if (!hasViewModel) {
					return;
				}
				event = DialogueEvent.CLICK_FINISH;
			} else {
				return;
			}
		} else {
			viewModel = this.viewModel;
			boolean hasViewModel = viewModel != null;
			if (!hasViewModel) {
				return;
			}
			event = DialogueEvent.CLICK_CONTINUE;
		}
		viewModel.handleEvent(event);
	}

	@Override
	protected 		void executeBindings() {
		long dirty;
		synchronized (this) {
			// Flags are read and cleared under the lock, so a change made during binding schedules
			// another pass instead of being lost.
			dirty = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		if ((dirty & 4) != 0) {
			this.continueButton.setOnClickListener(this.continueClickListener);
			this.finishButton.setOnClickListener(this.finishClickListener);
		}
	}

	@Override
	public 		boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags == 0) {
				return false;
			}
			return true;
		}
	}
}
