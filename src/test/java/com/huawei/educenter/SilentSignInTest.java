package com.huawei.educenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.foundation.account.bean.AccountInfo;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Silent sign-in through AccountManagerWrapper and the account SDK stand-in, into UserSession the
 * way LoginChecker's callbacks do it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SilentSignInTest {
    @Before
    public void setUp() {
        AppContextHolder2.getInstance().setContext(RuntimeEnvironment.getApplication());
        UserSession.getInstance().clear();
    }

    @After
    public void tearDown() {
        System.clearProperty(AccountAuthService.USER_PROPERTY);
    }

    @Test
    public void theNamedUserIsSignedIn() {
        System.setProperty(AccountAuthService.USER_PROPERTY, "alice");
        assertTrue(AccountManagerWrapper.getInstance().isHuaweiIdAvailable());

        Task<AuthAccount> task = AccountManagerWrapper.getInstance().silentLogIn();
        task.addOnSuccessListener(account -> {
            UserSession.getInstance().setAccessToken(account.getAccessToken());
            AccountInfo info = new AccountInfo();
            info.setUserId(account.getUid());
            UserSession.getInstance().refreshAccount(info);
        });
        ShadowLooper.idleMainLooper();

        assertTrue(UserSession.getInstance().isLoginSuccessful());
        assertEquals("alice", UserSession.getInstance().getUserId());
        assertEquals("at-alice", UserSession.getInstance().getAccessToken());
    }

    @Test
    public void withoutAUserSignInFails() {
        AtomicReference<Exception> failure = new AtomicReference<>();

        Task<AuthAccount> task = AccountManagerWrapper.getInstance().silentLogIn();
        task.addOnFailureListener(failure::set);
        ShadowLooper.idleMainLooper();

        assertFalse(task.isSuccessful());
        assertTrue(failure.get() instanceof ApiException);
        assertFalse(UserSession.getInstance().isLoginSuccessful());
        assertNull(UserSession.getInstance().getUserId());
    }
}
