/*
 * Static helpers that set newer menu item features on any MenuItem. Each method first checks
 * whether the item implements SupportMenuItem. If it does, the call goes there, even on API 26 and
 * above. Otherwise it reaches the platform setter only when the running version is at least
 * Build.VERSION_CODES.O. The class holds no state.
 */
package com.huawei.educenter;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.view.ActionProvider;

/**
 * Each setter goes to SupportMenuItem when the item implements it. Otherwise it goes to the
 * platform MenuItem on API 26+, where these setters first exist. Below API 26 the call is dropped
 * without notice.
 */
public final class MenuItemCompat {

    /**
     * Unlike the other setters, this one has no platform fallback at any API level: a plain
     * MenuItem is returned unchanged after a warning. Otherwise the return value is whatever
     * setSupportActionProvider returns.
     */
    @NonNull
    public static MenuItem setActionProvider(MenuItem item,ActionProvider actionProvider){
        if (item instanceof SupportMenuItem){
            return ((SupportMenuItem) item).setSupportActionProvider(actionProvider);
        }
        Log.w("MenuItemCompat", "setActionProvider: item does not implement SupportMenuItem; ignoring");
        return item;
    }

    /**
     * alphaModifiers is a KeyEvent meta-state mask, passed through unchanged on both paths.
     */
    public static void setAlphabeticShortcut(@NonNull MenuItem item,char alphaChar,int alphaModifiers){
        if (item instanceof SupportMenuItem){
            ((SupportMenuItem) item).setAlphabeticShortcut(alphaChar,alphaModifiers);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            item.setAlphabeticShortcut(alphaChar,alphaModifiers);
        }
    }

    /**
     * A null description is passed through as given on either path.
     */
    public static void setContentDescription(@NonNull MenuItem item,@Nullable CharSequence contentDescription){
        if (item instanceof SupportMenuItem){
            ((SupportMenuItem) item).setContentDescription(contentDescription);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            item.setContentDescription(contentDescription);
        }
    }

    /**
     * A null tint list is forwarded as is; what null means is up to the receiving item.
     */
    public static void setIconTintList(@NonNull MenuItem item,@Nullable ColorStateList tintList){
        if (item instanceof SupportMenuItem){
            ((SupportMenuItem) item).setIconTintList(tintList);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            item.setIconTintList(tintList);
        }
    }

    /**
     * The tint mode is forwarded without validation to whichever path is chosen.
     */
    public static void setIconTintMode(@NonNull MenuItem item,@NonNull PorterDuff.Mode tintMode){
        if (item instanceof SupportMenuItem){
            ((SupportMenuItem) item).setIconTintMode(tintMode);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            item.setIconTintMode(tintMode);
        }
    }

    /**
     * numericModifiers is a KeyEvent meta-state mask, passed through unchanged on both paths.
     */
    public static void setNumericShortcut(@NonNull MenuItem item,char numericChar,int numericModifiers){
        if (item instanceof SupportMenuItem){
            ((SupportMenuItem) item).setNumericShortcut(numericChar,numericModifiers);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            item.setNumericShortcut(numericChar,numericModifiers);
        }
    }

    /**
     * A null tooltip is forwarded as is; on older versions with a plain MenuItem nothing happens.
     */
    public static void setTooltipText(@NonNull MenuItem item,@Nullable CharSequence tooltipText){
        if (item instanceof SupportMenuItem){
            ((SupportMenuItem) item).setTooltipText(tooltipText);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            item.setTooltipText(tooltipText);
        }
    }
}
