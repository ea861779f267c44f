/*
 * Checks that IsFlagPreferences reads back a written string, long and flag, and that a removed key
 * falls back to the default given to the getter.
 */
package com.huawei.educenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IsFlagPreferencesTest {
    @Test
    public void aWrittenValueIsReadBackAndRemoved() {
        // The context is set before getInstance, on a plain Application without the app's own
        // start.
        AppContextHolder2.getInstance().setContext(RuntimeEnvironment.getApplication());
        IsFlagPreferences preferences = IsFlagPreferences.getInstance();

        preferences.putString("physical_address", "X");
        preferences.putLong("roam_time", 1200L);
        preferences.setFlag("FIRST_TIME_DO_AI_ENGLISH_TRAIN", false);

        assertEquals("X", preferences.getString("physical_address", ""));
        assertEquals(1200L, preferences.getLong("roam_time", 0L));
        assertFalse(preferences.getFlag("FIRST_TIME_DO_AI_ENGLISH_TRAIN", true));
        preferences.remove("physical_address");
        // After remove, the getter returns the default passed in, here the empty string.
        assertEquals("", preferences.getString("physical_address", ""));
    }
}
