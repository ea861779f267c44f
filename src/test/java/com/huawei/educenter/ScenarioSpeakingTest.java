/*
 * Runs English speaking practice end to end against the stub server, with the microphone fed from
 * recordings through Microphone.hear. Each test reaches its screen through the helpers home,
 * openCategories, openScenes and openTraining. These tap a view found by its text and build the
 * next activity from the intent the app started, through next. Server replies arrive on worker
 * threads, so every wait goes through runUntil or StartTest.runFor, which advance the main thread
 * in 100 ms steps. The static stub server is reused, every media source lasts 1000 ms, and
 * tearDown clears TtsTask's static engine and resets the process so no state passes between tests.
 */
package com.huawei.educenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.educenter.framework.view.CourseListActivity;
import com.huawei.educenter.service.aienglish.scenario.fragment.AIEnTrainFragment;
import com.huawei.educenter.service.aienglish.scenario.fragment.VoiceReportFragment;
import com.huawei.educenter.service.aienglish.scenario.phase.GradleCategoryListActivity;
import com.huawei.educenter.service.aienglish.scenario.phase.StudySceneListActivity;
import com.huawei.educenter.service.aienglish.scenario.view.TrainReportActivity;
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
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;
import start.Microphone;
import start.StartApp;

/**
 * English speaking practice from the home page's Speaking entrance, against the stub server: the
 * categories, the scenes, the training with the microphone's recordings, and the report.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenarioSpeakingTest {
    /**
     * The answer heard for the first user line, which the training colours green.
     */
    private static final Path RIGHT = Paths.get("start/fine-thank-you.wav");

    /**
     * Queued after RIGHT in the retry test, where the second line is answered wrongly twice.
     */
    private static final Path SILENCE = Paths.get("start/silence.wav");

    /**
     * Kept across tests; the network test replaces it with a server restarted on the same port.
     */
    private static StubServer server;

    /**
     * Used for permissions, started intents and the connectivity service.
     */
    private Application app;

    @Before
    public void setUp() throws IOException {
        // set before the application starts, which looks the servers up
        server = StartTest.serve(server);
        app = RuntimeEnvironment.getApplication();
        // Every source plays for 1000 ms with no preparation delay, so spoken lines and recordings
        // finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Granted before each test; the category test denies it again to see the page request it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * What a new process starts without: the app's singletons keep their state from one test to
     * the next, the speech engine among them.
     */
    @After
    public void tearDown() throws ReflectiveOperationException {
        // TtsTask keeps its engine in a static field. Clearing it lets the next test create its
        // own engine, so ShadowTextToSpeech's last instance belongs to that test.
        Field engine = TtsTask.class.getDeclaredField("engine");
        engine.setAccessible(true);
        engine.set(null, null);
        StartTest.newProcess();
    }

    @Test
    public void speakingOnTheHomePageListsTheCategoriesInALoopAndATapOpensItsScenes() {
        // Denied so the categories page has to request it; the assertion reads the first
        // permission of the last request.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Activity home = home();

        tap(home, "Speaking");
        Activity categories = next(GradleCategoryListActivity.class);

        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(categories).getLastRequestedPermission().requestedPermissions[0]);
        // The categories come from the stub server; two of their labels show the list has loaded.
        runUntil(() -> find(categories.getWindow().getDecorView(), "日常生活") != null);
        assertNotNull(find(categories.getWindow().getDecorView(), "校园"));
        tap(categories, "日常生活");
        Activity scenes = next(StudySceneListActivity.class);
        // The scene page's title is an English name, not the label that was tapped.
        assertEquals("Daily life", ((TextView) scenes.findViewById(R.id.tv_gradle_title)).getText().toString());
    }

    @Test
    public void aTrainingOpenedWithoutItsIdsFinishesWithoutTheTraining() {
        // Built with no extras, so no scenario ids: the activity finishes during setup and never
        // adds the training fragment under its tag.
        FragmentActivity training = Robolectric.buildActivity(TrainReportActivity.class).setup().get();

        assertTrue(training.isFinishing());
        assertNull(training.getSupportFragmentManager().findFragmentByTag("tag_train_fragment"));
    }

    @Test
    public void theCategoriesFinishWithoutAProtocolAndShowTheNoNetworkAndFailViews() throws IOException {
        // Opened directly, before any agreement was accepted on the home page, the categories page
        // finishes at once.
        assertTrue(Robolectric.buildActivity(GradleCategoryListActivity.class).setup().get().isFinishing());

        // The current network is kept so it can be restored after the no-network part.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        Activity home = home();
        // With no active network, the categories page shows error_tips_layout instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(home, "Speaking");
        Activity categories = next(GradleCategoryListActivity.class);
        View noNetwork = categories.findViewById(R.id.error_tips_layout);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());

        // back on the network with the server gone: the retry fails and shows the fail view
        shadowOf(connectivity).setActiveNetworkInfo(network);
        server.stop();
        noNetwork.performClick();
        runUntil(() -> categories.findViewById(R.id.fail_rootview) != null);
        // The visibility that changes is on fail_rootview's parent, so the parent is checked here
        // and again after the retry.
        View fail = (View) categories.findViewById(R.id.fail_rootview).getParent();
        assertEquals(View.VISIBLE, fail.getVisibility());
        server = new StubServer(Integer.parseInt(server.getBaseUrl().replaceAll(".*:", "")), Paths.get("stubs/server/data"));
        server.start();
        // Tapping the fail view retries; once the categories load, the fail view's parent is GONE.
        categories.findViewById(R.id.fail_rootview).performClick();
        runUntil(() -> find(categories.getWindow().getDecorView(), "日常生活") != null);
        assertEquals(View.GONE, fail.getVisibility());
    }

    @Test
    public void aSceneShowsItsStarsAndATapStartsTheTestWithItsCorpus() {
        // The scene is the only one in its category, as the item count then shows.
        Activity scenes = openScenes("校园", "教室");

        RecyclerView list = scenes.findViewById(R.id.hwRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View classroom = find(list, "教室");
        // ll_start_root is found through the scene's row, the text's parent. GONE means no level
        // has been reached in this scene yet.
        assertEquals(View.GONE, ((View) classroom.getParent()).findViewById(R.id.ll_start_root).getVisibility());

        tap(scenes, "教室");
        // The training may be started after tap returns, so the intent is polled for up to 100
        // steps of 100 ms.
        Intent train = shadowOf(app).getNextStartedActivity();
        for (int step = 0; step < 100 && train == null; step++) {
            StartTest.runFor(100);
            train = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(TrainReportActivity.class.getName(), train.getComponent().getClassName());
        // The extras carry the scene id, its category id, assessment id 1 (with -1 as the missing
        // default) and a non-empty session id.
        assertEquals("s2-1", train.getStringExtra("scenarioId"));
        assertEquals("s2", train.getStringExtra("scenarioPhaseId"));
        assertEquals(1L, train.getLongExtra("assessmentId", -1));
        assertFalse(train.getStringExtra("sessionId").isEmpty());
    }

    @Test
    public void trainingSpeaksEachLineColoursTheAnswerAndGivesAWrongAnswerOneRetry() throws IOException {
        // The recordings are heard in the order given: RIGHT for the first answer, SILENCE after
        // it.
        Microphone.hear(RIGHT, SILENCE);
        FragmentActivity training = openTraining(openScenes("日常生活", "问候"), "问候");
        TextView corpus = training.findViewById(R.id.corpus);

        // The first user line appears in corpus only after the opening lines have been spoken.
        runUntil(() -> "I am fine, thank you.".equals(corpus.getText().toString()));
        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        // the guide comes before the first line (the home page may have spoken before)
        int guide = spoken.indexOf(training.getString(R.string.ai_en_first_time_guide));
        assertTrue(guide >= 0 && guide < spoken.indexOf("Hello, how are you?"));
        // The first-time flag was written false, since it reads false even with true as the
        // default.
        assertFalse(IsFlagPreferences.getInstance().getFlag("FIRST_TIME_DO_AI_ENGLISH_TRAIN", true));

        answer(training);
        // A correct answer colours the line; #41BA41 is the green of the first span.
        runUntil(() -> colours(corpus).length > 0);
        assertEquals(Color.parseColor("#41BA41"), colours(corpus)[0].getForegroundColor());

        // The next line is awaited as plain text, so answer can't run while the previous line is
        // still shown coloured.
        runUntil(() -> "My name is Tom.".equals(corpus.getText().toString()) && !(corpus.getText() instanceof Spanned));
        answer(training);
        // A wrong answer is followed by the error notice on the same engine.
        runUntil(() -> shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList()
                .contains(training.getString(R.string.ai_en_user_speak_error_notice)));

        // the one retry of the same sentence, wrong again: the training ends with the report
        runUntil(() -> "My name is Tom.".equals(corpus.getText().toString()) && !(corpus.getText() instanceof Spanned));
        answer(training);
        // The report fragment appears under its tag. It counts two sentences and five words, four
        // of which are listed as rows in ll_root_word.
        runUntil(() -> training.getSupportFragmentManager().findFragmentByTag("VoiceReportFragment") != null);
        TextView sentences = training.findViewById(R.id.tv_dialogue_number);
        assertEquals("2 sentences", sentences.getText().toString());
        assertEquals("5 words learnt", ((TextView) training.findViewById(R.id.tv_word_number)).getText().toString());
        assertEquals(4, ((ViewGroup) training.findViewById(R.id.ll_root_word)).getChildCount());
    }

    @Test
    public void theReportCountsTheWordsOpensAWrongWordAndReloadsTheScenesWithStars() throws IOException {
        // a tone, then silence, then a short tone: the first words are said, the last not
        Microphone.hear(Paths.get("start/half-said.wav"));
        Activity scenes = openScenes("日常生活", "食物");
        FragmentActivity training = openTraining(scenes, "食物");

        // Both user lines of the scene are answered with the same recording. Each waits for its
        // line as plain text and then for its colouring, the end of that turn.
        for (String sentence : new String[] {"I like apples.", "Yes, I am hungry."}) {
            TextView corpus = training.findViewById(R.id.corpus);
            runUntil(() -> sentence.equals(corpus.getText().toString()) && !(corpus.getText() instanceof Spanned));
            answer(training);
            runUntil(() -> colours(corpus).length > 0);
        }
        // instanceof also rules out null, so this waits until the report fragment is added.
        runUntil(() -> training.getSupportFragmentManager().findFragmentByTag("VoiceReportFragment") instanceof VoiceReportFragment);
        View report = training.getSupportFragmentManager().findFragmentByTag("VoiceReportFragment").getView();
        assertEquals("2 sentences", ((TextView) report.findViewById(R.id.tv_dialogue_number)).getText().toString());
        ViewGroup words = report.findViewById(R.id.ll_root_word);
        assertTrue(words.getChildCount() > 0);
        assertNotNull(report.findViewById(R.id.iv_report).getBackground());

        // The first word row's text is kept before the tap. Tapping the row starts a
        // CourseListActivity page for that word.
        String word = ((TextView) words.getChildAt(0).findViewById(R.id.tv_word)).getText().toString();
        words.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), detail.getComponent().getClassName());

        // the scene list beneath has reloaded with the level reached
        runUntil(() -> {
            // The list is looked up on every pass, since the reload may replace its rows.
            RecyclerView list = scenes.findViewById(R.id.hwRecyclerView);
            View food = find(list, "食物");
            return food != null && ((View) food.getParent()).findViewById(R.id.ll_start_root).getVisibility() == View.VISIBLE;
        });
        assertFalse(word.isEmpty());
    }

    @Test
    public void anIdleUserIsRemindedAndTheTrainingEndsWithTheReportOfWhatWasSaid() throws IOException {
        // Only RIGHT is queued, so just the first line is answered and answered right.
        Microphone.hear(RIGHT);
        FragmentActivity training = openTraining(openScenes("日常生活", "问候"), "问候");
        TextView corpus = training.findViewById(R.id.corpus);
        runUntil(() -> "I am fine, thank you.".equals(corpus.getText().toString()));
        answer(training);

        // no tap at the next turn: a reminder each 10 s, the fourth ends the training
        runUntil(() -> "My name is Tom.".equals(corpus.getText().toString()) && !(corpus.getText() instanceof Spanned));
        // Up to 600 steps of 100 ms, 60 s in all, room for reminders 10 s apart. The loop stops as
        // soon as the report's sentence count view exists.
        for (int step = 0; step < 600 && training.findViewById(R.id.tv_dialogue_number) == null; step++) {
            StartTest.runFor(100);
        }
        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        assertTrue(spoken.contains(training.getString(R.string.ai_en_user_no_operation_first_notice)));
        assertTrue(spoken.contains(training.getString(R.string.ai_en_user_no_operation_third_notice)));
        // Only the one answered sentence is counted in the report.
        assertEquals("1 sentence", ((TextView) training.findViewById(R.id.tv_dialogue_number)).getText().toString());
    }

    /**
     * The app's first start: the agreement is agreed, Play on the mobile data question, then the
     * home page with its entrances.
     */
    private Activity home() {
        // Setting up the main activity starts the agreement page, whose intent is taken from the
        // application.
        ActivityController<EduCenterMainActivity> main = Robolectric.buildActivity(EduCenterMainActivity.class).setup();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<ProtocolContentActivity> agreement = Robolectric.buildActivity(ProtocolContentActivity.class, intent).setup();
        agreement.get().findViewById(R.id.privacy_positive_button).performClick();
        assertTrue(agreement.get().isFinishing());
        // After accepting, the lifecycle is replayed in system order: the agreement pauses, main
        // starts and resumes, then the agreement stops and is destroyed.
        agreement.pause();
        main.start().resume();
        agreement.stop().destroy();
        // The mobile data question appears as a dialog after the home page resumes; its OK button
        // lets the entrances load.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_mobile_network_ok).performClick();
        runUntil(() -> find(main.get().getWindow().getDecorView(), "Speaking") != null);
        return main.get();
    }

    private Activity openCategories() {
        tap(home(), "Speaking");
        return next(GradleCategoryListActivity.class);
    }

    /**
     * Waits for the category label and then the scene label, since both lists come from the stub
     * server.
     */
    private Activity openScenes(String category, String scene) {
        Activity categories = openCategories();
        runUntil(() -> find(categories.getWindow().getDecorView(), category) != null);
        tap(categories, category);
        Activity scenes = next(StudySceneListActivity.class);
        runUntil(() -> find(scenes.getWindow().getDecorView(), scene) != null);
        return scenes;
    }

    private FragmentActivity openTraining(Activity scenes, String scene) {
        tap(scenes, scene);
        FragmentActivity training = (FragmentActivity) next(TrainReportActivity.class);
        // The training fragment must be present under tag_train_fragment, so the intent carried
        // the ids it needs.
        assertTrue(training.getSupportFragmentManager().findFragmentByTag("tag_train_fragment") instanceof AIEnTrainFragment);
        return training;
    }

    /**
     * The user's turn: tap to speak, speak for a second and a half, tap to finish.
     */
    private static void answer(Activity training) {
        // The record button is visible only on the user's turn.
        runUntil(() -> training.findViewById(R.id.record_container).getVisibility() == View.VISIBLE);
        training.findViewById(R.id.record_container).performClick();
        // Two seconds of wall time pass in 100 ms steps between the taps, because the recordings
        // play in real time.
        long until = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < until) {
            StartTest.runFor(100);
        }
        training.findViewById(R.id.record_container).performClick();
    }

    /**
     * Empty array while the text is plain, so callers can poll length without checking for null.
     */
    private static ForegroundColorSpan[] colours(TextView text) {
        CharSequence shown = text.getText();
        return shown instanceof Spanned ? ((Spanned) shown).getSpans(0, shown.length(), ForegroundColorSpan.class)
                : new ForegroundColorSpan[0];
    }

    /**
     * The activity the app has started next, created and shown as the system does.
     */
    private Activity next(Class<? extends Activity> expected) {
        // The intent may not exist yet, so it is polled for up to 100 steps of 100 ms.
        Intent intent = shadowOf(app).getNextStartedActivity();
        for (int step = 0; step < 100 && intent == null; step++) {
            StartTest.runFor(100);
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * The view holding the text may not be clickable itself; the loop climbs to the first ancestor
     * with a click listener, such as a list row.
     */
    private static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Matching is done by StartApp.find, which is given the application as well as the view and
     * text.
     */
    private static View find(View view, String text) {
        return StartApp.find(view, text, RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main thread, its clock kept with the real one, while the worker threads talk to the
     * stub server, until the condition holds (at most 60 s: the recordings play in real time).
     */
    private static void runUntil(BooleanSupplier condition) {
        // Steps of 100 ms until the condition holds or the steps run out. The final check makes a
        // timeout fail as an assertion.
        for (int step = 0; step < 300 && !condition.getAsBoolean(); step++) {
            StartTest.runFor(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
