/*
 * Starts EduCenterMainActivity as a first launch would, through the agreement page and the mobile
 * data dialog. The tests then check the home page by swiping, tapping and waiting with
 * StartTest.runUntil until texts or views appear. Views are found in the window's decor view, by
 * text through StartApp.find or by class through find. The server is shared across tests through
 * StartTest.serve, and failPages makes it fail page loads for one test; tearDown sets that back to
 * zero, then StartTest.newProcess runs. Tests that model a later start destroy the activity and
 * build a new EduCenterMainActivity, without the agreement steps.
 */
package com.huawei.educenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.huawei.educenter.StartTest.runUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.educenter.framework.view.CourseListActivity;
import com.huawei.educenter.service.newcomerguidance.GuideLayerView;
import com.huawei.educenter.service.protocol.ProtocolContentActivity;
import com.huawei.educenter.wear.R;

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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StubServer;
import start.StartApp;

/**
 * The home page from the start against the stub server: its pages with their dots, its flow list
 * pages on scroll and reloads on a pull, its course cards open their detail pages, a failed load retries on a tap,
 * the back-to-top icon, the one-time guide and the cached page of the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * One server for all tests: the app keeps the server URLs it has looked up.
     */
    private static StubServer server;

    /**
     * The Robolectric application, used for string lookups, started intents and text search.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set by start. Some tests replace it with a newly built activity to model the next start.
     */
    private ActivityController<EduCenterMainActivity> main;

    @Before
    public void setUp() throws IOException {
        // The previous test's server is passed in; it is null for the first test.
        server = StartTest.serve(server);
        // Media reports a 1000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // Zero failing loads, so no failure set by one test carries into the next.
        server.failPages(0);
        StartTest.newProcess();
    }

    @Test
    public void scrollingLoadsTheNextPageOfTheList() {
        start();
        // Bedtime Stories belongs to a later page of the list, so it is absent until a scroll.
        assertNull(shown("Bedtime Stories"));

        // -1 scrolls the list toward its end, which loads the next page. 1 is a pull down at the
        // top.
        swipe(-1);

        runUntil(() -> shown("Bedtime Stories") != null);
    }

    @Test
    public void swipingLeftShowsTheNextPageWithTheSignedInUser() {
        // alice is set as the signed-in user before the start, and the second page is expected to
        // show that name.
        System.setProperty("educenter.account.user", "alice");
        start();
        androidx.viewpager2.widget.ViewPager2 pages = find(main.get().getWindow().getDecorView(),
                androidx.viewpager2.widget.ViewPager2.class);
        assertEquals(0, pages.getCurrentItem());

        // across swipes horizontally; -1 goes to the next page, index 1.
        swipe(-1, true);

        runUntil(() -> pages.getCurrentItem() == 1 && shown("alice") != null);
    }

    @Test
    public void theWeekCardShowsTodaysLessonsAndItsStatefulCardADayWithout() {
        start();
        swipe(-1, true);
        runUntil(() -> shown("Maths 08:00") != null);
        View noLessons = main.get().findViewById(R.id.no_data_layout);
        // The no-data layout stays hidden while the day has lessons.
        assertTrue(!noLessons.isShown());

        // After this tap the card shows a day without lessons: the lesson goes and the no-data
        // layout shows.
        main.get().findViewById(R.id.left_wrapper).performClick();

        runUntil(() -> shown("Maths 08:00") == null && noLessons.isShown());
    }

    @Test
    public void theCourseEmptyCardShowsItsPrompt() {
        start();
        swipe(-1, true);

        // The prompt comes from course_empty_content and is found on the second page.
        runUntil(() -> shown(app.getString(R.string.course_empty_content)) != null);
    }

    @Test
    public void aCourseCardOpensTheCoursePage() {
        start();
        swipe(-1);
        runUntil(() -> shown("Bedtime Stories") != null);

        tap("Bedtime Stories");
        // peek leaves the intent in the queue for getNextStartedActivity to take.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), next.getComponent().getClassName());
        // texts flattens the extras, nested bundles included, so the course uri is found wherever
        // it is put.
        assertTrue(texts(next.getExtras()).contains("coursedetail|c1001"));
    }

    @Test
    public void pullingDownAtTheTopReloadsTheList() {
        start();

        swipe(1);

        // The refresh toast's view is checked for null before its text is searched.
        runUntil(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && StartApp.find(ShadowToast.getLatestToast().getView(), app.getString(R.string.refreshed), app) != null);
        // The list still shows its first entrance after the reload.
        assertNotNull(shown("Words"));
    }

    @Test
    public void aFailedLoadShowsTheFailureViewAndATapRetries() {
        // With one failing page load, the first load fails, so start waits for the failure text
        // instead of Words.
        server.failPages(1);
        start(() -> shown(app.getString(R.string.load_status_failure)) != null);

        tap(app.getString(R.string.load_status_failure));

        // The tap sends the load again, and this time it succeeds.
        runUntil(() -> shown("Words") != null);
    }

    @Test
    public void theBackToTopIconShowsAwayFromTheTopAndATapScrollsUp() {
        start();
        View top = main.get().findViewById(R.id.top_iv);
        // The icon is hidden at the top of the list and shows after scrolling away.
        assertEquals(View.GONE, top.getVisibility());
        swipe(-1);
        runUntil(() -> top.getVisibility() == View.VISIBLE);

        top.performClick();

        // The icon hides again once the list is back at the top.
        runUntil(() -> shown("Words") != null && top.getVisibility() == View.GONE);
    }

    @Test
    public void theGuideShowsOnceAndGoesOnATap() {
        start();
        runUntil(() -> guide() != null);

        guide().performClick();

        // The tap removes the guide at once, with no run time needed.
        assertNull(guide());
        main.pause().stop().destroy();
        // A rebuilt activity stands for the next start. Even after 3000 ms, no guide is shown.
        main = Robolectric.buildActivity(EduCenterMainActivity.class).setup();
        runUntil(() -> shown("Words") != null);
        StartTest.runFor(3000);
        assertNull(guide());
    }

    @Test
    public void theNextStartShowsTheStoredPageWhileTheServerIsOut() {
        start();
        // 2000 ms lets the page be stored before the activity is destroyed.
        StartTest.runFor(2000);
        main.pause().stop().destroy();
        // With 100 failing loads, every load of the next start fails, so Words can only come from
        // the stored page.
        server.failPages(100);

        main = Robolectric.buildActivity(EduCenterMainActivity.class).setup();

        runUntil(() -> shown("Words") != null);
    }

    /**
     * A first start: Agree, then Play on the mobile data question (Robolectric's network is mobile
     * data); the start goes on until the home page shows its first entrance.
     */
    private void start() {
        start(() -> shown("Words") != null);
    }

    private void start(BooleanSupplier shownAtLast) {
        // On a first start, the main activity starts the agreement page, and that intent builds
        // the agreement activity.
        main = Robolectric.buildActivity(EduCenterMainActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityController<ProtocolContentActivity> agreement = Robolectric.buildActivity(ProtocolContentActivity.class, next).setup();
        agreement.get().findViewById(R.id.privacy_positive_button).performClick();
        // This follows Android's hand-over between activities: the agreement pauses, the main one
        // resumes, and only then does the agreement stop.
        agreement.pause();
        main.start().resume();
        agreement.stop().destroy();
        // A mobile data question follows, and Play is its ok button.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_mobile_network_ok).performClick();
        runUntil(shownAtLast);
    }

    private void swipe(int direction) {
        swipe(direction, false);
    }

    private void swipe(int direction, boolean across) {
        View decor = main.get().getWindow().getDecorView();
        // The guide covers the page, so it is tapped away before a swipe.
        if (guide() != null) {
            guide().performClick();
        }
        StartApp.swipe(decor, direction, across);
    }

    /** A tap on the text goes to the view around it that takes clicks, as the host's does. */
    private void tap(String text) {
        View view = shown(text);
        // The text must sit inside a view that takes clicks, because the loop climbs parents until
        // one has a listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Searches the view tree depth-first and returns the first match in child order, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View shown(String text) {
        return StartApp.find(main.get().getWindow().getDecorView(), text, app);
    }

    private GuideLayerView guide() {
        // The guide is added as a direct child of the decor view, so only those children are
        // checked.
        ViewGroup decor = (ViewGroup) main.get().getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideLayerView) {
                return (GuideLayerView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts a bundle holds, its nested bundles' too. */
    private static String texts(Bundle bundle) {
        StringBuilder all = new StringBuilder();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Each value is turned into text with String.valueOf, so a null value adds the word
            // null. Every value is followed by a space.
            all.append(value instanceof Bundle ? texts((Bundle) value) : String.valueOf(value)).append(' ');
        }
        return all.toString();
    }
}
