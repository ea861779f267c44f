package com.huawei.educenter;

import androidx.lifecycle.MutableLiveData;

/**
 * Live state of a page (for example whether it shows) that observers follow.
 */
public class StateLiveData<T> extends MutableLiveData<T> {
}
