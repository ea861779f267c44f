/*
 * Under Robolectric, checks that PermissionUtils.requestPermissions passes its request code and
 * its permission array unchanged to the activity. The values are read back from ShadowActivity's
 * record of the request.
 */
package com.huawei.appmarket.service.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionUtilsTest {
    @Test
    public void requestPermissionsHandsTheCodeAndNamesToTheActivity() {
        // setup() takes the activity through create, start and resume before the request is made.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] names = {"android.permission.CAMERA"};

        PermissionUtils.requestPermissions(activity, 7, names);

        // Reads the most recent request, which is the one just made.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(names, request.requestedPermissions);
    }
}
