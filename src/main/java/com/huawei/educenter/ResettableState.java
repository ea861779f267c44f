/*
 * Holds an index, callback and enabled flag that setState sets together; reset restores 0, null
 * and false.
 */
package com.huawei.educenter;

public class ResettableState implements ResettableItem {

	int index;

	StateCallback callback;

	boolean enabled;

	void setState(int index, StateCallback callback, boolean enabled) {
		this.index = index;
		this.callback = callback;
		this.enabled = enabled;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public void reset() {
		setState(0, null, false);
	}
}
