package com.huawei.educenter;

import androidx.recyclerview.widget.LinearSnapHelper;

/** Snaps the item nearest to the centre of a watch list into the centre. */
public class WearSnapHelper extends LinearSnapHelper {
}
