/*
 * Drives the character look-up screen under Robolectric. Each test opens the screen through the
 * same card click the home page uses, points the camera at a picture from the stub server's data
 * through a system property, and answers the permission dialog. It then polls the main looper
 * until the recognised result appears. The server is kept in a static field and handed back to
 * StartTest.serve on every setUp. Every media player the app creates is recorded, so a test can
 * count how often one audio URL was loaded. A test must call open or openScreen before touching
 * lookUp.
 */
package com.huawei.educenter.service.learn.chinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.educenter.CardEventHelper;
import com.huawei.educenter.MembershipManager;
import com.huawei.educenter.ProtocolUtil;
import com.huawei.educenter.StartTest;
import com.huawei.educenter.framework.view.VocabularyDetailActivity;
import com.huawei.educenter.service.learn.chinese.activity.PhotoIdentifyActivity;
import com.huawei.educenter.service.protocol.ProtocolHelper;
import com.huawei.educenter.wear.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;
import start.Speaker;

/**
 * The look-up from the home page's entrance: the camera (its picture a card of the stub server's
 * dictionary) is pointed at a character, the stub server recognises it, and the result shows,
 * reads itself, reads again and opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class LookUpTest {
    /**
     * Static, so whatever StartTest.serve returns in one setUp is passed back to it in the next
     * and stays shared by all tests of this class.
     */
    private static StubServer server;

    /**
     * Copy-on-write because the create listener may add players while played is streaming over the
     * list. A plain list could throw ConcurrentModificationException there.
     */
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    /**
     * Set by openScreen and null until a test opens the screen. Every helper that calls
     * lookUp.get() depends on it.
     */
    private ActivityController<PhotoIdentifyActivity> lookUp;

    @Before
    public void setUp() throws IOException {
        server = StartTest.serve(server);
        // The agreement is recorded as chosen and its listeners are told, before any screen is
        // opened by the card click.
        ProtocolUtil.setProtocolChosen(true);
        ProtocolHelper.notifyListener(true);
        // Play over the mobile network was chosen at the start
        MembershipManager.getInstance().setMobileNetworkAllowed(true);
        Speaker.install();
        // The listener is static on ShadowMediaPlayer, so it catches every player the app creates
        // during the test. It is set again in each setUp so that it adds to this instance's list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        // open(null) depends on this property being absent. A picture set by an earlier test must
        // not carry over to it.
        System.clearProperty("educenter.camera.image");
    }

    @Test
    public void aCharacterShowsWithItsPinyinAndMeaningAndItsReadingPlays() {
        open("shan.png");

        // Recognition goes through the stub server off the main thread, so the test polls until
        // the character view holds the expected text instead of asserting at once.
        StartTest.runUntil(() -> text(R.id.char_tv).equals("山"));
        assertTrue(lookUp.get().findViewById(R.id.char_tv).isShown());
        assertEquals("Pinyin: shān", text(R.id.char_spell));
        assertEquals("地面上高起的部分", text(R.id.interpretation));
        // Exactly one player for the reading's URL means the result read itself once, without any
        // click.
        StartTest.runUntil(() -> played("/media/zh-shan1.wav") == 1);
    }

    @Test
    public void theSpellButtonPlaysTheReadingAgain() {
        open("shan.png");
        // The automatic reading is awaited first. Otherwise a count of 2 could be reached before
        // the button is pressed.
        StartTest.runUntil(() -> played("/media/zh-shan1.wav") == 1);

        lookUp.get().findViewById(R.id.spell_icon).performClick();

        // played counts players created with the URL. The second reading therefore shows up as a
        // second player, not as a restart of the first.
        StartTest.runUntil(() -> played("/media/zh-shan1.wav") == 2);
    }

    @Test
    public void theDetailButtonOpensTheCharactersDetailPage() {
        open("shan.png");
        StartTest.runUntil(() -> text(R.id.char_tv).equals("山"));

        lookUp.get().findViewById(R.id.goto_detail).performClick();

        // Robolectric records the started intent instead of launching it. The detail page is
        // therefore checked by class name and then built here from that same intent.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VocabularyDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(VocabularyDetailActivity.class, detail).setup().get();
        // The detail page numbers each meaning, so the interpretation shown on the look-up screen
        // appears there with the "1、" prefix.
        StartTest.runUntil(() -> findText(page.getWindow().getDecorView(), "1、地面上高起的部分"));
    }

    @Test
    public void aCardOfSeveralCharactersShowsItsWordsInAGrid() {
        open("dxss.png");

        // A card of several characters fills the words grid, and the single-character panel below
        // must stay hidden.
        StartTest.runUntil(() -> findText(lookUp.get().findViewById(R.id.ll_words), "山水"));
        assertTrue(findText(lookUp.get().findViewById(R.id.ll_words), "大小"));
        assertEquals(View.GONE, lookUp.get().findViewById(R.id.ll_char).getVisibility());
    }

    @Test
    public void aPictureOfNoCardGivesTheFocusNotice() {
        open("blank.png");

        // A picture with no card in it shows the focus notice and leaves the character panel
        // hidden.
        StartTest.runUntil(() -> lookUp.get().findViewById(R.id.focus_notice_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lookUp.get().findViewById(R.id.ll_char).getVisibility());
    }

    @Test
    public void withoutACameraTheCameraErrorShows() {
        // With null no picture property is set, so the camera has no image to show and the error
        // text must appear.
        open(null);

        StartTest.runUntil(() -> findText(lookUp.get().getWindow().getDecorView(), "The camera could not start"));
    }

    @Test
    public void cancellingTheCameraPermissionLeaves() {
        // openScreen only, so no permission is granted. The dialog's cancel button is the only way
        // on from here.
        openScreen(null);

        StartTest.runUntil(() -> PermissionRequestDialog.isDialogShowing());
        clickInDialog(R.id.btn_permission_cancel);

        // Cancelling the permission finishes the activity instead of leaving it open without a
        // camera.
        assertTrue(lookUp.get().isFinishing());
    }

    /**
     * The Look up entrance with the camera seeing the picture, and the camera allowed.
     */
    private void open(String picture) {
        openScreen(picture);
        StartTest.runUntil(() -> PermissionRequestDialog.isDialogShowing());
        clickInDialog(R.id.btn_permission_ok);
        // The OK button makes the activity request the permission. Robolectric keeps the last
        // request, and its code and names are reused below to answer it.
        ShadowActivity.PermissionsRequest request = shadowOf(lookUp.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The pause before the grant and the resume after it copy the system permission dialog
        // covering the activity, so the result arrives between onPause and onResume as it does on
        // a device.
        lookUp.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A result of 0 is PackageManager.PERMISSION_GRANTED for the single camera permission
        // requested.
        lookUp.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        lookUp.resume();
    }

    private void openScreen(String picture) {
        // A null picture leaves the property unset, which is how the camera-error and cancel tests
        // get a camera with no image.
        if (picture != null) {
            // The path is relative to the test's working directory and points into the stub
            // server's data folder.
            System.setProperty("educenter.camera.image", "stubs/server/data/pictures/" + picture);
        }
        BaseCardBean entrance = new BaseCardBean();
        entrance.setDetailId("photoidentify");
        // The click goes through the same card handler the home page entrance uses. It starts the
        // screen from the application context, where the shadow captures the intent read next.
        CardEventHelper.getInstance().handleCardClick(RuntimeEnvironment.getApplication(), entrance);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() creates, starts, resumes and shows the activity, so its permission dialog can
        // appear while runUntil polls.
        lookUp = Robolectric.buildActivity(PhotoIdentifyActivity.class, intent).setup();
    }

    private static void clickInDialog(int id) {
        // The permission dialog is taken as the latest dialog shown. A lookup by id throws a
        // NullPointerException on the click if it holds no such button.
        View button = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
        button.performClick();
        // The click's effects are posted to the main looper, so the looper is idled before the
        // caller looks at the activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        // String.valueOf turns the CharSequence into a String so callers can use equals. A null
        // text comes back as the string "null".
        return String.valueOf(((TextView) lookUp.get().findViewById(id)).getText());
    }

    /**
     * Counts players, not play calls, whose data source equals the server's base URL plus the
     * path. Players that never had a source set are skipped.
     */
    private long played(String path) {
        return players.stream().filter(player -> player.getDataSource() != null && player.getDataSource()
                .equals(DataSource.toDataSource(server.getBaseUrl() + path))).count();
    }

    /**
     * A depth-first search from view over all descendants. It returns on the first TextView whose
     * text has exactly the given characters.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and the
        // method returns false.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (findText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
