/*
 * Plays audio courses end to end under Robolectric, with the app talking to a stub server that
 * keeps a separate user for each test. setUp launches the app, accepts the privacy and mobile
 * network prompts and scrolls the home page until "Courses" shows. Each test then taps through
 * pages and checks the player, the views, toasts, notifications, the local database or pages
 * fetched back from the server. A stack of activity controllers stands in for the system's back
 * stack. run() steps the main looper in time with the wall clock, opening each activity the app
 * starts and popping each one that finishes. runUntil() polls that loop until a condition holds,
 * and tap() presses the first view whose text, description or id name matches.
 */
package com.huawei.educenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.educenter.framework.view.CourseListActivity;
import com.huawei.educenter.service.audio.VolumeSettingActivity;
import com.huawei.educenter.service.audio.report.LearningRecordBean;
import com.huawei.educenter.wear.R;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;

import server.StubServer;
import start.Speaker;
import start.StartApp;

/**
 * Audio courses from the start, against the stub server: the user's taps on the home page, the
 * courses page and a course's playback page, the app's AudioService and ExoPlayer playing the stub
 * server's media through the speaker stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Speaker.class)
public class AudioCourseTest {
    /**
     * Shared by every test: setUp passes the previous server to StartTest.serve and keeps the one
     * it returns.
     */
    private static StubServer server;

    /**
     * Counts the users made so far, so the test users are named "listener1", "listener2" and so
     * on.
     */
    private static int users;

    /** The activities started, the one in front first, as the system keeps them. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Before
    public void setUp() throws Exception {
        // Runs before anything else, because the request below and the app both need the server's
        // base URL.
        server = StartTest.serve(server);
        // a new user each test: the server keeps each user's records and favourites
        String user = "listener" + (++users);
        // Set before the launcher activity is opened below, so the app starts with this test's
        // user.
        System.setProperty("educenter.account.user", user);
        // a request that names no user, as the agreement's signing, counts for the last user the
        // server saw: from the start that is this one, however soon the app signs
        HttpURLConnection seen = (HttpURLConnection) new URL(server.getBaseUrl()).openConnection();
        // With output enabled, HttpURLConnection sends a POST carrying the JSON body written next.
        seen.setDoOutput(true);
        seen.getOutputStream().write(("{\"method\":\"client.front2\",\"userId\":\"" + user + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and waits for the reply, so the server has seen this
        // user before the app makes any call.
        assertEquals(200, seen.getResponseCode());
        Application app = RuntimeEnvironment.getApplication();
        // the user allows the microphone when the voice search asks
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StartApp.bindableServices(app);
        // Builds the launch intent's activity, brings it to resumed and pushes it as the front of
        // the stack.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        runUntil(() -> shown("privacy_positive_button") != null);
        tap("privacy_positive_button");
        // The mobile network prompt appears only after the privacy prompt is accepted, so the test
        // waits for it before pressing OK.
        runUntil(() -> dialog() != null);
        dialog().findViewById(R.id.btn_mobile_network_ok).performClick();
        // Waiting for the saved sign result keeps later requests from running ahead of the
        // agreement's signing.
        runUntil(() -> shown("Learn more") != null && ProtocolUtil.isSignResultSaved());
        // At most four swipes, stopping as soon as "Courses" shows. The runUntil after the loop
        // still fails the setup if the entry never appears.
        for (int swipe = 0; swipe < 4 && shown("Courses") == null; swipe++) {
            swipeUp();
        }
        runUntil(() -> shown("Courses") != null);
    }

    @After
    public void tearDown() {
        // the activities close, so their cards stop listening to the player
        while (!stack.isEmpty()) {
            // Pops front first, and each activity goes through pause, stop and destroy in that
            // order, as the lifecycle requires.
            stack.pop().pause().stop().destroy();
        }
        CoursePlaybackManager.getInstance().release();
        StartTest.newProcess();
        // Clears the recognised text that aVoiceSearchFindsACourse sets, so it cannot carry over
        // into a later test.
        System.clearProperty("educenter.asr.text");
    }

    @Test
    public void aFreeCoursePlaysTheServersMediaAndItsTimeAdvances() {
        openCourse("Bedtime Stories");

        String time = text(R.id.play_time);
        // The times are fixed-width "mm:ss" strings, so comparing them as text orders them like
        // numbers: "00:09" < "00:10". The time must pass both its first shown value and "00:01".
        runUntil(() -> text(R.id.play_time).compareTo(time) > 0 && text(R.id.play_time).compareTo("00:01") > 0);
        assertEquals(CoursePlaybackManager.getInstance().getCurrentLesson().getName(), text(R.id.play_second_title));
        // "00:30" is the total length of the lesson media the stub server serves.
        assertEquals("00:30", text(R.id.play_total_time));
        assertTrue(CoursePlaybackManager.getInstance().isPlaying());
        assertTrue(CoursePlaybackManager.getInstance().getAudioService() != null);
    }

    @Test
    public void aSignedMediaRequestLostOnTheWayIsNotSentAgainUnsigned() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The body is gzip-compressed JSON naming the media URL method, so it looks like a real
        // media request.
        try (GZIPOutputStream gzip = new GZIPOutputStream(body)) {
            gzip.write("{\"method\":\"client.getMediaUrlV2\"}".getBytes(StandardCharsets.UTF_8));
        }
        Request request = new Request.Builder().url(server.getBaseUrl()).method("POST")
                .requestBody(RequestBodyProviders.create("application/json", body.toByteArray())).build();
        List<Request> sent = new ArrayList<>();
        // The chain records every request passed to proceed and then fails it as a dropped
        // connection.
        Interceptor.Chain lost = new Interceptor.Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public Response<ResponseBody> proceed(Request next) throws IOException {
                sent.add(next);
                throw new IOException("connection reset");
            }
        };

        // The interceptor must pass the IOException on, and proceed must have run exactly once, so
        // no second request went out after the failure.
        assertThrows(IOException.class, () -> new HttpBodyInterceptor().intercept(lost));
        assertEquals(1, sent.size());
    }

    @Test
    public void pauseNextSeekAndTheLastLesson() {
        openCourse("Bedtime Stories");
        runUntil(() -> text(R.id.play_time).compareTo("00:01") >= 0);

        // Pausing must freeze the time. After 1.5 seconds of running, the shown time is still the
        // same.
        tap("play_status_icon");
        assertFalse(CoursePlaybackManager.getInstance().isPlaying());
        String paused = text(R.id.play_time);
        run(1500);
        assertEquals(paused, text(R.id.play_time));

        toTheFirstLesson();
        // Prev on the first lesson plays nothing and shows the first-episode toast instead.
        tap("Prev");
        assertTrue(toast().contains(top().getString(R.string.audio_first_episode)));
        // This course's lessons are "The Little Star", "The Brave Mouse" and "The Sleepy Moon", so
        // one Next from the first lesson reaches the second.
        tap("Next");
        runUntil(() -> "The Brave Mouse".equals(text(R.id.play_second_title))
                && CoursePlaybackManager.getInstance().isPlaying());

        View bar = top().findViewById(R.id.seek_audio);
        // Sends a down and then an up at half the bar's width and mid height, in view coordinates.
        // obtain takes down time, event time, action, x, y and meta state.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() * 0.5f, bar.getHeight() / 2f, 0));
        }
        // Half of the 30-second lesson is 15 seconds, so the seek must bring the time to at least
        // "00:15".
        runUntil(() -> CoursePlaybackManager.getInstance().getAudioService() != null
                && text(R.id.play_time).compareTo("00:15") >= 0);

        tap("Next");
        runUntil(() -> "The Sleepy Moon".equals(text(R.id.play_second_title)));
        // After the third lesson, Next is expected to show the last-episode toast.
        tap("Next");
        assertTrue(toast().contains(top().getString(R.string.audio_last_episode)));
    }

    @Test
    public void aPaidLessonShowsThePurchaseTipAndDoesNotPlay() {
        openCourse("English Songs");
        runUntil(() -> CoursePlaybackManager.getInstance().isPlaying());

        // Next on this course leads to a paid lesson, which should bring up the purchase dialog.
        tap("Next");

        assertNotNull(dialog());
        assertNotNull(find(dialog().getWindow().getDecorView(), top().getString(R.string.login_purchase_audio_message)));
        // The lesson that was playing stays current, and one second later nothing is playing.
        assertEquals("Colour Song", CoursePlaybackManager.getInstance().getCurrentLesson().getName());
        run(1000);
        assertFalse(CoursePlaybackManager.getInstance().isPlaying());
    }

    @Test
    public void thePlayListPlaysTheTappedLesson() {
        openCourse("Bedtime Stories");
        runUntil(() -> CoursePlaybackManager.getInstance().isPlaying());

        tap("List");
        runUntil(() -> shown("The Sleepy Moon") != null);
        tap("The Sleepy Moon");
        // Back closes the list page, and run() brings back the playback page below it, where the
        // title is read.
        back();

        runUntil(() -> "The Sleepy Moon".equals(text(R.id.play_second_title))
                && CoursePlaybackManager.getInstance().isPlaying());
    }

    @Test
    public void aFavouriteIsKeptByTheServer() throws Exception {
        openCourse("Bedtime Stories");

        // The starting state is read from the view, since the server may already hold either
        // state. Each tap must flip it on the page and on the server.
        boolean favourite = top().findViewById(R.id.play_favorites).isSelected();

        tap("play_favorites");
        runUntil(() -> top().findViewById(R.id.play_favorites).isSelected() != favourite);
        assertEquals(!favourite, playbackCard("c1001").getBoolean("isFavorite"));
        // The toast follows the state before the tap: removing a favourite shows the cancel
        // message, adding one shows the collected message.
        assertTrue(toast().contains(top().getString(favourite ? R.string.cancel_collected_favorite_course
                : R.string.have_collected_favorite_course)));

        tap("play_favorites");
        runUntil(() -> top().findViewById(R.id.play_favorites).isSelected() == favourite);
        assertEquals(favourite, playbackCard("c1001").getBoolean("isFavorite"));
    }

    @Test
    public void learningRecordsReachTheServer() throws Exception {
        openCourse("Bedtime Stories");
        toTheFirstLesson();
        runUntil(() -> text(R.id.play_time).compareTo("00:03") >= 0);

        tap("Next");
        runUntil(() -> CoursePlaybackManager.getInstance().isPlaying()
                && "The Brave Mouse".equals(text(R.id.play_second_title)));

        // Loads page 1 of the "lessons|c1001" list straight from the server, outside the UI, and
        // takes the layout's data array.
        JSONArray lessons = layout(Tasks.await(new FLListDataService().load(RuntimeEnvironment.getApplication(),
                new ServerRequestBuilder(1, "lessons|c1001").build(), null), 20, TimeUnit.SECONDS));
        // At least 3 seconds were played on the first lesson before Next. Its reported progress
        // and the second lesson's last-learned flag show that records reached the server.
        assertTrue(lessons.getJSONObject(0).getInt("progress") >= 5);
        assertTrue(lessons.getJSONObject(1).getBoolean("isLastLearned"));
    }

    @Test
    public void aLearningRecordTheServerRefusesIsKeptForLater() {
        openCourse("Bedtime Stories");
        runUntil(() -> CoursePlaybackManager.getInstance().isPlaying());
        // The ids name no course on the stub server, so the report is refused.
        LearningRecordBean record = new LearningRecordBean();
        record.setCourseId("no-such-course");
        record.setLessonId("no-such-lesson");

        LearningRecordReporter.reportLessonRecord(record);

        // The refused record must be stored in the local table under its own record id, exactly
        // once.
        runUntil(() -> keptRecords(record.getRecordId()) == 1);
    }

    @Test
    public void playingStopsAfterThirtyMinutesAndTheScreenOffCountdownExits() throws Exception {
        openCourse("Bedtime Stories");
        runUntil(() -> CoursePlaybackManager.getInstance().isPlaying());
        // The screen going off alone must not stop playback.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        run(500);
        assertTrue(CoursePlaybackManager.getInstance().isPlaying());

        // the app's own code reads the wall clock: playing began 31 minutes ago
        Field started = CoursePlaybackManager.class.getDeclaredField("playStartWallTime");
        started.setAccessible(true);
        started.setLong(CoursePlaybackManager.getInstance(), System.currentTimeMillis() - 31 * 60 * 1000L);
        runUntil(() -> !CoursePlaybackManager.getInstance().isPlaying());
        Activity page = top();
        // Another 31 seconds on the looper's clock must be enough for the page to finish after
        // playback has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theNotificationsNextMovesToTheNextLesson() {
        openCourse("Bedtime Stories");
        runUntil(() -> !notifications().isEmpty());

        List<Notification> all = notifications();
        // Inflates the last notification's RemoteViews into a throwaway FrameLayout, so its text
        // can be checked and its button clicked like a normal view.
        View shade = all.get(all.size() - 1).contentView.apply(top(), new FrameLayout(top()));
        assertNotNull(find(shade, "The Little Star"));
        shade.findViewById(R.id.play_next).performClick();

        runUntil(() -> "The Brave Mouse".equals(text(R.id.play_second_title))
                && CoursePlaybackManager.getInstance().isPlaying());
    }

    @Test
    public void theHomeMiniCardShowsTheCourseAndOpensIt() {
        openCourse("Bedtime Stories");
        runUntil(() -> CoursePlaybackManager.getInstance().isPlaying());
        // Two backs leave the playback page and the courses page, returning to the home page where
        // the mini card is.
        back();
        back();
        swipeUp();
        runUntil(() -> shown("Bedtime Stories") != null);

        tap("Bedtime Stories");

        runUntil(() -> top() instanceof CourseListActivity && shown("play_status_icon") != null
                && "Bedtime Stories".equals(text(R.id.play_title)));
    }

    @Test
    public void aVoiceSearchFindsACourse() {
        // Set before the voice search starts, and cleared again in tearDown.
        System.setProperty("educenter.asr.text", "english songs");
        tap("Courses");
        runUntil(() -> shown("Voice search") != null);
        tap("Voice search");
        runUntil(() -> shown("record_audio") != null);

        tap("record_audio");

        runUntil(() -> shown("english songs") != null && shown("English Songs") != null);
        // The search results must show only the matching course.
        assertEquals(null, shown("Bedtime Stories"));
    }

    @Test
    public void theVolumePageAndAChangeToMobileData() {
        openCourse("Bedtime Stories");
        runUntil(() -> CoursePlaybackManager.getInstance().isPlaying());

        tap("Volume");
        assertTrue(top() instanceof VolumeSettingActivity);
        assertNotNull(shown("volume_circle_progress"));
        back();

        // The connectivity broadcast should bring back the mobile network prompt and pause
        // playback.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runUntil(() -> dialog() != null);
        assertNotNull(dialog().findViewById(R.id.btn_mobile_network_ok));
        assertFalse(CoursePlaybackManager.getInstance().isPlaying());
    }

    /** Prev until the first lesson is shown (the server may remember a later one). */
    private void toTheFirstLesson() {
        // Each Prev waits for the title to change, so the next check of getPreviousLesson sees the
        // new lesson.
        while (CoursePlaybackManager.getInstance().getPreviousLesson() != null) {
            String title = text(R.id.play_second_title);
            tap("Prev");
            runUntil(() -> !title.equals(text(R.id.play_second_title)));
        }
        runUntil(() -> "The Little Star".equals(text(R.id.play_second_title)));
    }

    /** The texts of the last toast (the app's toasts have their own view). */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView());
    }

    /** From the home page: the courses page, then the course's tile. */
    private void openCourse(String name) {
        tap("Courses");
        runUntil(() -> shown(name) != null);
        tap(name);
        runUntil(() -> shown("play_status_icon") != null);
    }

    private static JSONObject playbackCard(String courseId) throws Exception {
        // apply(null, null) returns a task for the course detail page. The card is the first child
        // of the first layout entry.
        JSONObject page = Tasks.await(new PageKey("coursedetail|" + courseId).apply(null, null), 20, TimeUnit.SECONDS);
        return page.getJSONArray("layoutData").getJSONObject(0).getJSONArray("children").getJSONObject(0);
    }

    private static JSONArray layout(JSONObject page) throws Exception {
        return page.getJSONArray("layoutData").getJSONObject(0).getJSONArray("data");
    }

    private static int keptRecords(String recordId) {
        // Counts the rows stored under the record id. A SQLException, such as a table not made
        // yet, counts as 0 so runUntil keeps waiting.
        try (Cursor rows = AppDatabaseHelper.getInstance().getWritableDatabase().query(LearningRecordBean.TABLE_NAME,
                null, "recordId_ = ?", new String[] {recordId}, null, null, null)) {
            return rows.getCount();
        } catch (SQLException e) {
            return 0;
        }
    }

    private static List<Notification> notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getAllNotifications();
    }

    private Activity top() {
        // The stack's head is the front activity.
        return stack.peek().get();
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that has been dismissed is ignored, so a stale one never hides the page.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View shown(String tap) {
        Dialog dialog = dialog();
        // A dialog that is showing covers the page, so its window is searched instead of the
        // activity's.
        return find(dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView(), tap);
    }

    private String text(int id) {
        TextView view = top().findViewById(id);
        // A missing view gives "", which compares below every time string and matches no title.
        return view == null ? "" : String.valueOf(view.getText());
    }

    /**
     * A user's tap on the view that shows the text, content description or id name, a moment
     * after the last one (the app drops taps that come too quickly).
     */
    private void tap(String tap) {
        // The pause before the tap keeps taps at least a second apart, and the 500 ms after it
        // lets the app react.
        run(1000);
        View view = shown(tap);
        assertNotNull("nothing shows " + tap, view);
        // Climbs from the matched view, often plain text, to the nearest parent with a click
        // listener. It stops at the root if none has one.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        run(500);
    }

    private void back() {
        // A key down followed by a key up, the pair the app's back handling receives.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            top().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        run(500);
    }

    private static View find(View view, String text) {
        return StartApp.find(view, text, RuntimeEnvironment.getApplication());
    }

    /** The finger moves the first list that can go further down by half its height. */
    private void swipeUp() {
        View list = scrollable(top().getWindow().getDecorView());
        // Scrolls the first scrollable view by half its height, then lets the list lay out and
        // load.
        list.scrollBy(0, list.getHeight() / 2);
        run(500);
    }

    private static View scrollable(View view) {
        // canScrollVertically(1) asks whether the view can move further down. The search is
        // depth-first in child order.
        if (view.canScrollVertically(1)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrollable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void open(Intent intent) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            // The current front activity is paused and stopped before the new one goes on top, as
            // when one activity starts another.
            stack.peek().pause().stop();
        }
        // setup() takes the new activity through create, start and resume.
        stack.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup());
    }

    /**
     * Runs the main thread, its clock kept with the real one, for a while: an activity the app
     * starts is created and shown, one that finishes is destroyed and the one below comes back.
     */
    private void run(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // opened once.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only intents that resolve to an activity are opened; the others are ignored.
            ResolveInfo target = next == null ? null : app.getPackageManager().resolveActivity(next, 0);
            try {
                if (target != null) {
                    // setClassName makes the component explicit, so open can load the activity
                    // class by its name.
                    open(next.setClassName(app, target.activityInfo.name));
                }
                // The bottom activity is never popped. The finishing one pauses, the one below
                // starts and resumes, and only then is the finished one stopped and destroyed.
                while (stack.size() > 1 && top().isFinishing()) {
                    ActivityController<? extends Activity> finished = stack.pop().pause();
                    stack.peek().start().resume();
                    finished.stop().destroy();
                }
                // The real sleep matches the 100 ms looper step, so the app's wall-clock reads
                // keep pace with its handler clock.
                Thread.sleep(100);
            } catch (ClassNotFoundException | InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void runUntil(BooleanSupplier condition) {
        // Up to 150 steps of 200 ms each, so about 30 seconds before giving up.
        for (int step = 0; step < 150 && !condition.getAsBoolean(); step++) {
            run(200);
        }
        // On failure, the message names the front activity and lists the texts on the dialog or
        // page.
        assertTrue("screen: " + top().getClass().getSimpleName() + texts(dialog() != null
                ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView()), condition.getAsBoolean());
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // Only visible TextViews are listed, each after " | ", followed by their children's texts
        // in tree order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
