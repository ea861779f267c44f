package com.huawei.educenter;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

/**
 * {@link SpinnerAdapter} whose drop down views are inflated with a settable theme.
 */
public interface DropDownSpinnerAdapter extends SpinnerAdapter {
    /**
     * Returns the theme that is used to inflate dropdown views.
     *
     * @return the theme that is used to inflate dropdown views
     *
     * @see #setDropDownViewTheme(Resources.Theme)
     */
     Resources.Theme getDropDownViewTheme();

    /**
     * Sets the theme used to inflate dropdown views.
     *
     * @param theme the theme to apply
     *
     * @see #getDropDownViewTheme()
     */
     void setDropDownViewTheme(Resources.Theme theme);

}
