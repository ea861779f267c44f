/*
 * Uses reflection on AndroidX fragment internals to drop retained-fragment entries that no longer
 * resolve. checkParentFragment reads the private mNonConfig field of a fragment's child
 * FragmentManager. removeInvalidRetainFragments then reads that object's mRetainedFragments map.
 * For each entry it calls the private findFragmentByWho on the stored fragment with its own key
 * and removes every key that yields null. A static RestoreCondition can switch the pass off. The
 * listed reflection failures are logged and swallowed, leaving the map as it was.
 */
package com.huawei.educenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FragmentRestoreChecker {

    //返回 true 时跳过检测
    public interface RestoreCondition {
        boolean check();
    }

    //清理父 FragmentManager 中无效的 retained fragment
    public static void checkParentFragment(Fragment fragment){
        // Does nothing for a null fragment, or when shouldSkip() is true. Without a condition the
        // check runs.
        if (fragment != null && !shouldSkip()) {
            try {
                // Looked up on FragmentManager itself by its private name; if the library renames
                // the field, only a warning is logged and nothing is cleaned.
                Field mfield = FragmentManager.class.getDeclaredField("mNonConfig");
                mfield.setAccessible(true);
                removeInvalidRetainFragments(mfield.get(fragment.getChildFragmentManager()));
            }catch (NoSuchFieldException | IllegalAccessException e){
                TaskFragmentSingleton.instance.warn("FragmentRestoreChecker", "checkParentFragment Exception: " + e.toString());
            }
        }
    }

    private static  boolean shouldSkip(){
        return condition != null && condition.check();
    }

    /**
     * Shared by all calls; while it is null, shouldSkip returns false and every call runs the
     * check.
     */
    private static RestoreCondition condition;

    private static void removeInvalidRetainFragments(Object fragmentManager){
        if (fragmentManager==null) {
            return;
        }
        HashMap<String, Fragment> mRetainedFragments;
        try {
            // Resolved on the runtime class of the mNonConfig object, and getDeclaredField finds
            // only fields declared there, not inherited ones.
            Field mField = fragmentManager.getClass().getDeclaredField("mRetainedFragments");
            mField.setAccessible(true);
            // Unchecked cast: the entries are assumed to map a String key to a Fragment.
            mRetainedFragments = (HashMap<String,Fragment>)mField.get(fragmentManager);
            mField.setAccessible(false);
            if (mRetainedFragments == null || mRetainedFragments.isEmpty()) {
                return;
            }

            //通过 Fragment 的方法 findFragmentByWho 校验每个 key，返回 null 的视为无效
            Set<Map.Entry<String, Fragment>> fragmentEntrys = mRetainedFragments.entrySet();
            // Bad keys are gathered first and removed after the loop, because removing from the
            // HashMap while iterating its entrySet would throw ConcurrentModificationException.
            Set<String> invalidKeys = new HashSet<>();
            for (Map.Entry<String, Fragment> entry : fragmentEntrys) {
                String fragmentTag = entry.getKey();
                Fragment fragment = mRetainedFragments.get(fragmentTag);
                // The reflective lookup and accessibility toggle are repeated for every entry.
                Method method = Fragment.class.getDeclaredMethod("findFragmentByWho", String.class);
                method.setAccessible(true);
                // Only a null result marks a key invalid. An exception from findFragmentByWho ends the whole pass,
                // and then nothing is removed.
                if (method.invoke(fragment, fragmentTag) == null) {
                    TaskFragmentSingleton.instance.error("FragmentRestoreChecker", "invalidKey: " + fragmentTag + ", fragment: " + fragment);
                    invalidKeys.add(fragmentTag);
                }
                method.setAccessible(false);
            }

            // Removal happens only after every entry has been checked.
            for (String invalidKey : invalidKeys) {
                mRetainedFragments.remove(invalidKey);
            }
        } catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e){
            TaskFragmentSingleton.instance.error("FragmentRestoreChecker", "removeInvalidRetainFragment Exception " + e.toString());
        }
    }
}
