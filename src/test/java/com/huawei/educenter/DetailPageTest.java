/*
 * Tests detail pages with activities built one at a time rather than through a managed stack.
 * setUp hands the previous server to StartTest.serve, gives every media source a fixed MediaInfo,
 * and marks the protocol as chosen before any page is built. home and open create the first
 * activity; tapCards and the tests read the intent the app recorded and build the next activity
 * from it. Waiting uses StartTest.runUntil and view lookups use QuickCardTest.find.
 */
package com.huawei.educenter;

import static com.huawei.educenter.QuickCardTest.find;
import static com.huawei.educenter.StartTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.appgallery.foundation.service.common.protocol.AppDetailActivityProtocol;
import com.huawei.educenter.framework.view.CourseListActivity;
import com.huawei.educenter.framework.view.EduEmptyFragment;
import com.huawei.educenter.framework.view.EduListFragment;
import com.huawei.educenter.framework.view.RefreshCourseListActivity;
import com.huawei.educenter.service.protocol.ProtocolHelper;
import com.huawei.educenter.wear.R;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;

import server.StubServer;

/**
 * Detail pages: a card of the home page opens its page with the stub server's cards, Back returns,
 * mobile data is asked for first, and the refreshing page reloads when its words are gone.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPageTest {
    private static StubServer server;

    @Before
    public void setUp() throws IOException {
        server = StartTest.serve(server);
        // Every media source reports a 1000 ms duration and a zero preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ProtocolUtil.setProtocolChosen(true);
        ProtocolHelper.notifyListener(true);
    }

    @After
    public void tearDown() {
        StartTest.newProcess();
    }

    @Test
    public void aHomePageCardOpensItsDetailPageWithTheServersCardsAndBackReturns() {
        ActivityController<EduCenterMainActivity> main = home();
        ActivityController<CourseListActivity> page = tapCards(main);
        runUntil(() -> find(page.get(), "Word of the day: apple") != null);
        assertEquals("quickcards", page.get().getPageId());

        // Back finishes only the detail page; the home page, paused below it, is left running.
        back(page.get());

        assertTrue(page.get().isFinishing());
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void onMobileDataThePageAsksBeforeItLoads() {
        ActivityController<EduCenterMainActivity> main = home();
        // With mobile data not allowed, the page is set up but no list fragment is found under its
        // tag until the user confirms.
        MembershipManager.getInstance().setMobileNetworkAllowed(false);
        ActivityController<CourseListActivity> page = tapCards(main);
        assertNull(list(page.get()));

        confirmMobileData();

        runUntil(() -> find(page.get(), "Word of the day: apple") != null);
        // Confirming the dialog must also store the permission in MembershipManager.
        assertTrue(MembershipManager.getInstance().isMobileNetworkAllowed());
    }

    @Test
    public void aPageReloadsWhenThePageItOpenedForAResultFinishesOk() {
        MembershipManager.getInstance().setMobileNetworkAllowed(true);
        // Started with no caller activity, through the same route and protocol the app uses for
        // detail pages.
        ActivityController<CourseListActivity> page = open(CourseListActivity.class, "appdetail.activity", "quickcards");
        runUntil(() -> find(page.get(), "Colour") != null);
        find(page.get(), "Colour").performClick();
        find(page.get(), "Course list").performClick();
        // Clicks only record intents under Robolectric, so the page started for a result is read
        // back instead of shown.
        ShadowActivity.IntentForResult opened = shadowOf(page.get()).getNextStartedActivityForResult();
        assertEquals(256, opened.requestCode);
        assertNotNull(find(page.get(), "An apple a day"));

        // receiveResult returns RESULT_OK under the same request the shadow recorded for that
        // intent.
        shadowOf(page.get()).receiveResult(opened.intent, Activity.RESULT_OK, null);

        // Only after the reload does the text carry em tags, which tells the new load apart from
        // the first.
        runUntil(() -> find(page.get(), "An <em>apple</em> a day") != null);
    }

    @Test
    public void theRefreshingPageReloadsWhenItsWordsAreGone() {
        MembershipManager.getInstance().setMobileNetworkAllowed(true);
        ActivityController<RefreshCourseListActivity> page = open(RefreshCourseListActivity.class, "edu.refresh.activity", "quickcards");
        runUntil(() -> find(page.get(), "Colour") != null);
        find(page.get(), "Colour").performClick();
        assertNotNull(find(page.get(), "An apple a day"));

        // Setting true on the word_data_empty event is what makes this refreshing page reload.
        LiveEventBus.get("word_data_empty").setValue(true);

        runUntil(() -> find(page.get(), "An <em>apple</em> a day") != null);
    }

    @Test
    public void aPageWithoutCardsShowsTheEmptyTip() {
        MembershipManager.getInstance().setMobileNetworkAllowed(true);
        ActivityController<CourseListActivity> page = open(CourseListActivity.class, "appdetail.activity", "emptypage");

        runUntil(() -> find(page.get(), page.get().getString(R.string.not_found_tips)) != null);
        // The empty-tip page must be the list fragment's first child fragment.
        assertTrue(list(page.get()).getChildFragmentManager().getFragments().get(0) instanceof EduEmptyFragment);
    }

    /**
     * The home page, once mobile data is allowed.
     */
    private static ActivityController<EduCenterMainActivity> home() {
        MembershipManager.getInstance().setMobileNetworkAllowed(true);
        ActivityController<EduCenterMainActivity> main = Robolectric.buildActivity(EduCenterMainActivity.class).setup();
        runUntil(() -> find(main.get(), "Words") != null);
        // the entrances are a list: scroll to its last one
        RecyclerView entrances = (RecyclerView) find(main.get(), "Words").getParent().getParent().getParent();
        entrances.scrollToPosition(entrances.getAdapter().getItemCount() - 1);
        runUntil(() -> find(main.get(), "Cards") != null);
        return main;
    }

    /**
     * Taps the home page's Cards entrance; the detail page it starts for a result, over the home page.
     */
    private static ActivityController<CourseListActivity> tapCards(ActivityController<EduCenterMainActivity> main) {
        View card = find(main.get(), "Cards");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        // The click only records the intent; home is paused and the detail page is built from that
        // intent by hand.
        Intent next = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(CourseListActivity.class.getName(), next.getComponent().getClassName());
        main.pause();
        return Robolectric.buildActivity(CourseListActivity.class, next).setup();
    }

    /**
     * Opens the page under the route, as the app starts a detail page.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> activity, String route, String uri) {
        // The uri in the request chooses the page content, for example quickcards or emptypage;
        // FragmentFactory resolves the route and starts the page from the application context.
        AppDetailActivityProtocol protocol = new AppDetailActivityProtocol();
        AppDetailActivityProtocol.Request request = new AppDetailActivityProtocol.Request();
        request.setUri(uri);
        protocol.setRequest(request);
        FragmentFactory.getInstance().startActivity(RuntimeEnvironment.getApplication(), new ActivityRequest(route, protocol));
        // The start is only recorded, so the intent is read back and checked against the expected
        // class before the page is built.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(activity, next).setup();
    }

    private static EduListFragment list(CourseListActivity page) {
        // The list fragment is tagged with the activity's simple class name; the result is null
        // until it has been added.
        return (EduListFragment) page.getSupportFragmentManager().findFragmentByTag(page.getClass().getSimpleName());
    }

    private static void back(Activity activity) {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
    }

    private static void confirmMobileData() {
        // Waits until a dialog is showing and then confirms mobile data through its OK button.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_mobile_network_ok).performClick();
    }
}
