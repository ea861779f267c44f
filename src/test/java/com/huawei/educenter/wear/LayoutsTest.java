/*
 * Inflates every layout file in the app's layout folder under an AppCompat no-action-bar theme.
 * Any ViewStub is expanded too, so that layouts hidden behind stubs are also built. Each file name
 * is mapped to its R.layout id by reflection, so a file must have a matching generated field. A
 * failing inflation is rethrown with the layout's name.
 */
package com.huawei.educenter.wear;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutsTest {
    @Test
    public void everyLayoutOfTheAppInflates() throws Exception {
        // The AppCompat theme is wrapped around the application so the layouts find the theme
        // attributes they reference.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_AppCompat_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative to the working directory, so the test expects to run from the
        // module's root. An empty or missing folder fails the assertion below.
        String[] files = new File("src/main/res/layout").list();
        assertTrue(files != null && files.length > 0);
        for (String file : files) {
            // Strips the last four characters, so "main_page.xml" gives "main_page". Any file in
            // the folder is assumed to end in ".xml".
            String name = file.substring(0, file.length() - ".xml".length());
            // A file without a matching R.layout field throws NoSuchFieldException here, outside
            // the try, so it is not reported through the layout name.
            int id = R.layout.class.getField(name).getInt(null);
            try {
                // The FrameLayout parent supplies layout parameters for the root without the root
                // being attached to it.
                View view = inflater.inflate(id, new FrameLayout(context), false);
                inflateStubs(view);
                assertNotNull(view);
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name, e);
            }
        }
    }

    /**
     * Walks the tree depth-first and inflates each ViewStub it finds, then walks what the stub
     * produced, since that may hold further stubs.
     */
    private static void inflateStubs(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewStub) {
                // Inflating a stub puts the new view at the stub's index in the parent. The loop
                // then goes on with the next child.
                inflateStubs(((ViewStub) child).inflate());
            } else {
                inflateStubs(child);
            }
        }
    }
}
