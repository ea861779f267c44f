/*
 * Starts the app as a launch does and walks the first-run flow: the agreement, the mobile-data
 * question, the no-network view, and then the start-up until the home page fragment is placed.
 * setUp starts one StubServer for the class and points the app at it, and tearDown clears the
 * app's singletons and properties through newProcess. The helpers build on each other:
 * openAgreement creates main, agreeAndStart clicks agree, close hands control back to main,
 * confirmMobileData answers the dialog, and runUntil waits for the home page. runUntil and runFor
 * keep the main looper's clock in step with real time, so server replies on worker threads arrive
 * while the looper runs; the other test classes use them as well.
 */
package com.huawei.educenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.educenter.framework.app.StoreApplication;
import com.huawei.educenter.framework.view.EduListFragment;
import com.huawei.educenter.service.protocol.MessageService;
import com.huawei.educenter.service.protocol.ProtocolContentActivity;
import com.huawei.educenter.service.protocol.ProtocolHelper;
import com.huawei.educenter.service.protocol.ProtocolQrCodeActivity;
import com.huawei.educenter.wear.R;
import com.huawei.quickcard.base.grs.CardServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The start as the manifest declares it: StoreApplication, then the launcher activity, against the
 * stub server; the agreement, the network checks, the start-up tasks and request, the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * One server for all tests: the app keeps the server URLs it has looked up.
     */
    private static StubServer server;

    /**
     * Set by openAgreement or by the test itself; close() resumes it, and homePage() looks for the
     * fragment in it.
     */
    private ActivityController<EduCenterMainActivity> main;

    @Before
    public void setUp() throws IOException {
        // Reuses the class's server once it has started.
        server = serve(server);
        // The watch plays its sounds; Robolectric's player needs to be told that they exist.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * What a new process starts without: the app's singletons keep their preferences and caches
     * from one test to the next.
     */
    /**
     * The test class's stub server, started on its first test; the app looks its servers up there.
     */
    public static StubServer serve(StubServer server) throws IOException {
        // Port 0 lets the server take any free port; the data directory supplies its answers.
        if (server == null) {
            server = new StubServer(0, Paths.get("stubs/server/data"));
            server.start();
        }
        // Set on every call, because newProcess clears it after each test.
        System.setProperty("educenter.server.url", server.getBaseUrl());
        return server;
    }

    @After
    public void tearDown() {
        newProcess();
    }

    /** As a new process starts: the app's singletons and the server and user settings are cleared. */
    public static void newProcess() {
        // The agreement flag and the other stored flags, so the next test meets a first start
        // again.
        IsFlagPreferences.getInstance().clear();
        HcridSession.getInstance().clear();
        UserSession.getInstance().clear();
        // Mobile data is disallowed again, so each test gets the mobile-data question.
        MembershipManager.getInstance().setMobileNetworkAllowed(false);
        System.clearProperty("educenter.server.url");
        System.clearProperty("educenter.account.user");
    }

    @Test
    public void theProcessStartRegistersRoutesAndWaitsForTheAgreementBeforeTheNetwork() {
        // Checked before any activity is started: the routes are registered by the application
        // itself.
        assertTrue(RuntimeEnvironment.getApplication() instanceof StoreApplication);
        assertEquals(ProtocolContentActivity.class, ActivityRegistry.get("protocol_scene.activity").getComponentClass());
        assertEquals(ProtocolQrCodeActivity.class, ActivityRegistry.get("protocol_qr_code.activity").getComponentClass());
        // No network access is allowed until the agreement is accepted.
        assertFalse(CardServerConfig.isNetworkAccess());

        // Tells the agreement listeners that it was accepted.
        ProtocolHelper.notifyListener(true);

        assertTrue(CardServerConfig.isNetworkAccess());
    }

    @Test
    public void aFirstStartShowsTheAgreement() {
        ActivityController<ProtocolContentActivity> agreement = openAgreement();

        // The agree button is shown, and nothing has been chosen yet.
        assertEquals(View.VISIBLE, agreement.get().findViewById(R.id.privacy_positive_button).getVisibility());
        assertFalse(ProtocolUtil.isProtocolChosen());
    }

    @Test
    public void agreeStoresTheChoiceAndTheStartUpPlacesTheHomePage() {
        agreeAndStart();

        // The choice is saved under PROTOCOL_CHOOSE_KEY; the start-up then gets a sign, finishes
        // its flow, and without a named user does not sign in.
        assertTrue(IsFlagPreferences.getInstance().getBoolean("PROTOCOL_CHOOSE_KEY", false));
        assertTrue(CardServerConfig.isNetworkAccess());
        assertFalse(HcridSession.getInstance().getSign().isEmpty());
        assertTrue(StartupUtil.isStartupFlowFinished());
        assertFalse(UserSession.getInstance().isLoginSuccessful());
    }

    @Test
    public void theNamedUserIsSignedInAndSignsTheAgreement() {
        System.setProperty("educenter.account.user", "alice");

        agreeAndStart();

        assertTrue(UserSession.getInstance().isLoginSuccessful());
        assertEquals("alice", UserSession.getInstance().getUserId());
        // The signed agreement is saved only after a server round trip, so the looper runs until
        // then.
        runUntil(ProtocolUtil::isSignResultSaved);
    }

    @Test
    public void disagreeExits() {
        ActivityController<ProtocolContentActivity> agreement = openAgreement();

        // Disagreeing finishes the agreement screen; close() brings main back, which then finishes
        // too.
        agreement.get().findViewById(R.id.privacy_negative_button).performClick();
        close(agreement);

        assertTrue(main.get().isFinishing());
        assertFalse(ProtocolUtil.isProtocolChosen());
    }

    @Test
    public void theQrCodeScreenShowsTheLink() throws Exception {
        // The QR screen takes the link from the IMAGE_URL_KEY extra.
        Intent intent = new Intent().putExtra("IMAGE_URL_KEY", "https://example.com/privacy");
        Activity activity = Robolectric.buildActivity(ProtocolQrCodeActivity.class, intent).setup().get();

        // The image view's bitmap is decoded with ZXing's QRCodeReader, which must give back the
        // link from the extra.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("https://example.com/privacy", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void withoutNetworkTheNoNetworkViewRetriesOnceTheNetworkIsBack() {
        // The agreement is already chosen, so main goes straight to its network check.
        ProtocolUtil.setProtocolChosen(true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored, and then removed.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(EduCenterMainActivity.class).setup();

        // With no network, main shows the error tips and a settings entry.
        View tips = main.get().findViewById(R.id.error_tips_layout);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertNotNull(main.get().findViewById(R.id.setting));

        // With the network restored, a tap on the tips retries; the mobile-data question and the
        // home page follow.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        tips.performClick();
        confirmMobileData();
        runUntil(() -> homePage() != null);
    }

    @Test
    public void theMessageServiceAnswersTheStoredChoice() throws Exception {
        ProtocolUtil.setProtocolChosen(true);
        // onBind gives the service's binder, wrapped in a Messenger as a client would use it.
        Messenger service = new Messenger(Robolectric.setupService(MessageService.class).onBind(new Intent()));
        AtomicReference<Bundle> answer = new AtomicReference<>();
        Message ask = Message.obtain();
        // The request names the key it asks for; the reply comes back to a handler on the main
        // looper.
        ask.getData().putString("PROTOCOL_CHOOSE_KEY", "PROTOCOL_CHOOSE_KEY");
        ask.replyTo = new Messenger(new Handler(Looper.getMainLooper(), reply -> {
            answer.set(reply.getData());
            return true;
        }));

        service.send(ask);
        // Delivering the message and its reply both need the main looper to run.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(answer.get().getBoolean("PROTOCOL_CHOOSE_KEY"));
    }

    private ActivityController<ProtocolContentActivity> openAgreement() {
        main = Robolectric.buildActivity(EduCenterMainActivity.class).setup();
        // Main starts the agreement screen on a first start; that intent is built into the
        // activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProtocolContentActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ProtocolContentActivity.class, next).setup();
    }

    /**
     * Agree on the agreement screen, then Play on the mobile data question (Robolectric's network
     * is mobile data); the start goes on until the home page is placed.
     */
    private void agreeAndStart() {
        ActivityController<ProtocolContentActivity> agreement = openAgreement();
        agreement.get().findViewById(R.id.privacy_positive_button).performClick();
        close(agreement);
        confirmMobileData();
        runUntil(() -> homePage() != null);
    }

    /**
     * As the system closes a finished activity: pause it, bring back the main one, then stop and
     * destroy it.
     */
    private void close(ActivityController<? extends Activity> finished) {
        // Only an activity that has finished is closed here.
        assertTrue(finished.get().isFinishing());
        // Pause first, then resume main, then stop and destroy, in the order the system uses when
        // it closes an activity.
        finished.pause();
        main.start().resume();
        finished.stop().destroy();
    }

    private void confirmMobileData() {
        // The question is shown after server work, so the looper runs until a dialog is showing.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_mobile_network_ok).performClick();
    }

    private EduListFragment homePage() {
        // The home page is the fragment with tag EduListFragment; null until the start-up places
        // it.
        return (EduListFragment) main.get().getSupportFragmentManager().findFragmentByTag("EduListFragment");
    }

    /**
     * Runs the main thread, its clock kept with the real one, while the worker threads talk to the
     * stub server, until the condition holds (at most 20 s). The other tests of the app run it too.
     */
    public static void runUntil(BooleanSupplier condition) {
        // The condition is checked before each step; 200 steps of 100 ms give 20 seconds at most.
        for (int step = 0; step < 200 && !condition.getAsBoolean(); step++) {
            runFor(100);
        }
        // Fails the test when the time ran out with the condition still false.
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the main thread for the given time, its clock kept with the real one. */
    public static void runFor(long millis) {
        // Works in 100 ms steps, rounding up: runFor(250) runs three steps, 300 ms in all.
        for (long done = 0; done < millis; done += 100) {
            // Moves the looper clock 100 ms ahead and runs what is due, then sleeps the same time
            // in real time so worker threads and the server keep pace.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the loop still finishes its steps.
                Thread.currentThread().interrupt();
            }
        }
    }
}
