/*
 * Parcelable reference that carries an extras Bundle, empty when created.
 */
package com.huawei.educenter;

import android.os.Bundle;

public class ExtrasHolder extends ParcelableReference {
	private Bundle extras = new Bundle();
}
