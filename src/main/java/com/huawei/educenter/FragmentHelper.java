/*
 * Maps a request code back to the fragment that started the request, using the index packed into
 * the code's upper bits.
 */
package com.huawei.educenter;

import android.app.Activity;
import android.app.Fragment;

import java.util.List;

/**
 * Finds the fragment a request code belongs to: the platform puts the fragment's index plus one
 * in the upper 16 bits of the codes of requests made from a fragment.
 */
public final class FragmentHelper {
    private FragmentHelper() {
    }

    public static Fragment findFragment(Activity activity, int requestCode) {
        // The upper 16 bits hold index plus one, so 0x20005 gives 2 - 1 = index 1; a plain
        // activity code has 0 there and gives -1.
        int index = (requestCode >> 16) - 1;
        List<Fragment> fragments = activity.getFragmentManager().getFragments();
        // An index outside the current list, including -1, gives null rather than throwing.
        return index >= 0 && index < fragments.size() ? fragments.get(index) : null;
    }
}
