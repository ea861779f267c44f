/*
 * Checks that the server lookup derives every server URL from one system property. setUp gives
 * AppContextHolder2 the application context and initialises ServerUrlConfig. The first test then
 * sets educenter.server.url, and each BackupUrlHelper key resolves to that base plus its own path,
 * or to the base alone. tearDown clears the property so each test starts without it.
 */
package com.huawei.educenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The server lookup (GRS stand-in, AppInfoProvider, ServerUrlConfig) points every server key at
 * the base URL that the setting names, and answers nothing when it is unset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerLookupTest {
    private static final String SETTING = "educenter.server.url";
    /**
     * Has no trailing slash, because each key's path, starting with "/", is appended directly.
     */
    private static final String BASE = "http://lookup.test:8080";

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs before each test, so every lookup below sees the application context.
        AppContextHolder2.getInstance().setContext(context);
        ServerUrlConfig.initServerUrls(context);
    }

    @After
    public void tearDown() {
        System.clearProperty(SETTING);
    }

    @Test
    public void everyServerKeyPointsAtTheSetting() {
        // Set after initServerUrls has run in setUp, so the property is read when the lookups run,
        // not when the config is initialised.
        System.setProperty(SETTING, BASE);

        assertTrue(new AppInfoProvider(context).canHandle(GrsParam.create()));

        // Store keys, signed or not, end in /educenter/api/ and the des keys in
        // /edu/app/v1/hwmarket/api/.
        assertEquals(BASE + "/educenter/api/", BackupUrlHelper.getServerUrl("server.store"));
        assertEquals(BASE + "/educenter/api/", BackupUrlHelper.getServerUrl("server.store.signed"));
        assertEquals(BASE + "/edu/app/v1/hwmarket/api/", BackupUrlHelper.getServerUrl("server.des"));
        assertEquals(BASE + "/edu/app/v1/hwmarket/api/", BackupUrlHelper.getServerUrl("server.des.signed"));
        assertEquals(BASE + "/dps/openapi", BackupUrlHelper.getUrl("server.dps"));
        assertEquals(BASE + "/hwmarket/api/", BackupUrlHelper.getUrl("server.quick"));
        assertEquals(BASE + "/oauth2/v3/silent_token", BackupUrlHelper.getUrl("server.at"));
        // These keys take no path and return the base unchanged.
        assertEquals(BASE, BackupUrlHelper.getUrl("server.flex"));
        assertEquals(BASE, BackupUrlHelper.getUrl("server.cdn"));
        assertEquals(BASE, BackupUrlHelper.getUrl("mobileweb.url"));
        assertEquals(BASE, BackupUrlHelper.getUrl("ota.host"));
        // applyServerUrls returns true once the property is set.
        assertTrue(ServerUrlConfig.applyServerUrls());
    }

    @Test
    public void anUnsetSettingAnswersNothing() {
        // Without the property, canHandle is false, so the provider answers no lookup.
        assertFalse(new AppInfoProvider(context).canHandle(GrsParam.create()));
    }
}
