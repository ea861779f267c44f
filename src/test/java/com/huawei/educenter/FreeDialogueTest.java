/*
 * Drives the free dialogue end to end under Robolectric. Each test opens it through the home
 * page's card click, then taps topics, the mic and the dialogue buttons, and waits with runUntil
 * for fragments, texts or speech. The recognised answer is set through the educenter.asr.text
 * system property, and spoken output is read back from the shadow of the static TextToSpeech that
 * TtsTask holds. Replies come from a StubServer kept in a static field across tests, and setUp
 * must point both server.des keys at it before open is called. tearDown closes the activity and
 * calls StartTest.newProcess after every test.
 */
package com.huawei.educenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.educenter.service.aienglish.freedialogue.activity.FreeDialogueMainActivity;
import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueExceptionFragment;
import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueFinishFragment;
import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueGuidFragment;
import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueMainFragment;
import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueTopicSelectFragment;
import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueUserSpeakFragment;
import com.huawei.educenter.wear.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import server.StubServer;
import start.StartApp;

/**
 * The free dialogue as the home page's Free talk entrance opens it, against the stub server, with
 * the speech recognition stand-in hearing educenter.asr.text and the platform speech engine.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeDialogueTest {
    /**
     * The robot's opening line, which is expected among the spoken texts right after open.
     */
    private static final String GREETING = "Hi! Let's talk in English. What do you want to talk about?";

    /**
     * Static so that StartTest.serve can be handed the previous test's server. The two failure
     * tests replace it with a new server on the same port.
     */
    private static StubServer server;

    /**
     * Set by open. It stays null in a test that never opens the dialogue, and tearDown checks for
     * that.
     */
    private ActivityController<FreeDialogueMainActivity> dialogue;

    @Before
    public void setUp() throws IOException {
        // serve is passed the previous server, which is null for the first test, and its result
        // becomes the shared one.
        server = StartTest.serve(server);
        // as the start-up's server lookup leaves them
        for (String key : new String[] {"server.des", "server.des.signed"}) {
            BackupUrlHelper.BackupUrlResult url = new BackupUrlHelper.BackupUrlResult();
            // Both keys map to the server's base URL plus the API path, so every dialogue request
            // reaches this test's server.
            url.setUrl(server.getBaseUrl() + "/edu/app/v1/hwmarket/api/");
            BackupUrlHelper.putUrl(key, url);
        }
        // The default recognised answer. A test that needs another text overwrites it before
        // tapping the mic, and tearDown clears it.
        System.setProperty("educenter.asr.text", "I have a dog");
        // Every media source reports a 1000 ms duration and a 0 ms preparation delay, so played
        // audio prepares at once and completes after one second of run time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The recording permission is granted before the activity starts, so the mic taps can
        // record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Only an activity that is not yet destroyed is driven through pause, stop and destroy.
        if (dialogue != null && !dialogue.get().isDestroyed()) {
            dialogue.pause().stop().destroy();
        }
        // JUnit calls this after every test, whether it passed or failed.
        StartTest.newProcess();
        // Cleared so that a test which changed the answer leaves no text behind; setUp sets it
        // again.
        System.clearProperty("educenter.asr.text");
    }

    @Test
    public void theDialogueGreetsThenSpeaksTheFirstReplyAndListsTheTopics() throws Exception {
        // open(false) skips the guide, so the topic list is the first page.
        open(false);

        assertTrue(spoken().contains(GREETING));
        assertTrue(spoken().contains("Pick a topic you like."));
        // The heading carries the topic count, three here, and the third entry shows that the
        // whole list is rendered.
        assertNotNull(find(screen(), "Pick a topic(3 topics)"));
        assertNotNull(find(screen(), "3、运动"));
    }

    @Test
    public void aTappedTopicIsSentAndTheRobotsQuestionShown() throws Exception {
        open(false);

        pickAnimals();

        // Once the main fragment shows the topic, its first question has been spoken.
        assertTrue(spoken().contains("Do you have a pet?"));
    }

    @Test
    public void answersByVoiceAreShownAndGetTheRepliesOfTheTopicUntilItEnds() throws Exception {
        open(false);
        pickAnimals();

        // Each answer sends the recognised text, and the next question of the topic appears. Two
        // answers walk through the second and third questions.
        answer();
        runUntil(() -> find(screen(), "What animal do you like best?") != null);
        answer();
        runUntil(() -> find(screen(), "Why do you like it?") != null);
        assertTrue(spoken().contains("Why do you like it?"));

        // the topic has no more questions: the robot says goodbye and asks what next
        answer();
        // After the last question is answered, the finish fragment takes over the container.
        runUntil(() -> shown() instanceof FreeDialogueFinishFragment);
        assertTrue(spoken().contains("It was great talking with you. Bye!"));
    }

    @Test
    public void anAnswerNotInEnglishIsNotSent() {
        open(false);
        pickAnimals();
        // A non-English recognised text replaces the default for this test only.
        System.setProperty("educenter.asr.text", "我有一只狗");

        // These are the same two taps as in answer, 1600 ms apart. There is no wait for the user
        // speech fragment, because it never appears for this text.
        View mic = dialogue.get().findViewById(R.id.record_click_view);
        mic.performClick();
        StartTest.runFor(1600);
        mic.performClick();
        // The rejection shows as a toast, and the toast's view is searched for the message.
        runUntil(() -> ShadowToast.getLatestToast() != null
                && find(ShadowToast.getLatestToast().getView(), "Sorry, I did not hear you.") != null);

        // The state stays WAITING_REPLY and the main fragment stays in the container, so nothing
        // was sent.
        assertEquals(ConversationState.WAITING_REPLY, DialogueEventReporter.getInstance().getCurrentState());
        assertTrue(shown() instanceof FreeDialogueMainFragment);
    }

    @Test
    public void theFirstUseStepsThroughTheGuideAndThenListens() {
        // With the first-use flag set, tapping a topic leads to the guide fragment instead of the
        // main one.
        open(true);
        tap("1、动物");
        runUntil(() -> shown() instanceof FreeDialogueGuidFragment);
        assertNotNull(find(screen(), "Do you have a pet?"));

        View play = dialogue.get().findViewById(R.id.tts_play_btm);
        // The guide takes one play tap per step. Each pass waits until the button is clickable,
        // taps it and runs 300 ms; the loop stops as soon as the main fragment shows, or after 10
        // taps.
        for (int step = 0; step < 10 && !(shown() instanceof FreeDialogueMainFragment); step++) {
            runUntil(play::isClickable);
            play.performClick();
            StartTest.runFor(300);
        }

        assertTrue(shown() instanceof FreeDialogueMainFragment);
        // After the guide, the dialogue waits for the user to speak, and the first-use flag has
        // been written false.
        assertEquals(ConversationState.USER_REPLY_START, DialogueEventReporter.getInstance().getCurrentState());
        assertFalse(IsFlagPreferences.getInstance().getBoolean("IS_FIRST_USE_FREE_DIALOGUE", true));
    }

    @Test
    public void sayingByeAsksToFinishAndGoingOnListsTheTopicsAgain() {
        open(false);
        pickAnimals();
        // Answering Bye makes the robot offer to finish instead of asking the next question.
        System.setProperty("educenter.asr.text", "Bye");

        answer();
        runUntil(() -> shown() instanceof FreeDialogueFinishFragment);
        // Go on returns to the topic list. The second round then ends with Finish, which closes
        // the activity.
        tap("Go on");
        runUntil(() -> shown() instanceof FreeDialogueTopicSelectFragment);
        pickAnimals();
        answer();
        runUntil(() -> shown() instanceof FreeDialogueFinishFragment);
        tap("Finish");
        runUntil(() -> dialogue.get().isFinishing());
    }

    @Test
    public void aFailedRequestIsRetriedFromTheErrorPage() throws IOException {
        open(false);
        // The port is kept so that a new server can be started where the app's stored URLs already
        // point.
        int port = URI.create(server.getBaseUrl()).getPort();
        server.stop();

        tap("1、动物");
        runUntil(() -> shown() instanceof FreeDialogueExceptionFragment);
        // A new StubServer on the same port with the same data directory. It is assigned to the
        // static field so that tearDown and later tests use it.
        server = new StubServer(port, Paths.get("stubs/server/data"));
        server.start();
        // Retry repeats the request against the live server, and the topic's first question
        // appears.
        tap("Retry");

        runUntil(() -> find(screen(), "Do you have a pet?") != null);
    }

    @Test
    public void aRetryThatFailsAgainSaysSoAndCloses() throws Exception {
        open(false);
        int port = URI.create(server.getBaseUrl()).getPort();
        server.stop();
        // The server stays down through the retry. The finally block restarts it so that later
        // tests find a live server even if an assertion fails.
        try {
            tap("1、动物");
            runUntil(() -> shown() instanceof FreeDialogueExceptionFragment);
            tap("Retry");

            runUntil(() -> dialogue.get().isFinishing());
            // Before closing, the app speaks the request_asr_error string.
            assertTrue(spoken().contains(dialogue.get().getString(R.string.request_asr_error)));
        } finally {
            server = new StubServer(port, Paths.get("stubs/server/data"));
            server.start();
        }
    }

    @Test
    public void theIdleLevelsCallTheUserAndTheLastSaysGoodbyeAndCloses() throws Exception {
        open(false);
        pickAnimals();
        // The provider returns the ChatViewModel already held in the activity's store, so the
        // timeout calls reach the dialogue in progress. The factory is used only when no instance
        // exists.
        ChatViewModel viewModel = new ViewModelProvider(dialogue.get(), new ViewModelFactory()).get(ChatViewModel.class);

        // Level 1 makes the robot call the user. The wait uses spokenNow because spoken throws a
        // checked exception, which a BooleanSupplier cannot.
        viewModel.onTimeoutState(1);
        runUntil(() -> spokenNow().contains("Knock, Knock. Are you still there? I can't hear you."));
        // Level 4 is the last one: the robot says goodbye and the activity finishes.
        viewModel.onTimeoutState(4);

        runUntil(() -> dialogue.get().isFinishing());
        assertTrue(spoken().contains("It was great talking with you. Bye!"));
    }

    @Test
    public void aSignedInUserGetsTheFirstSpeakerOfTheServer() throws Exception {
        // A US voice named amy is made available to the shadow engine before anything speaks.
        ShadowTextToSpeech.addVoice(new Voice("amy", Locale.US, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL,
                false, Collections.emptySet()));
        // The session is marked signed in before the speaker is fetched.
        UserSession.getInstance().setLoginSuccessful(true);
        Application app = RuntimeEnvironment.getApplication();
        TtsWrapper.getInstance().speak(app, "Hello", null);
        // spokenNow returns an empty list while TtsTask holds no engine, so this wait also covers
        // the engine's creation.
        runUntil(() -> spokenNow().contains("Hello"));

        TtsSpeakerFetcher.fetchAndSaveSpeakerId();
        // The fetch gets 2000 ms of run time before anything is spoken again.
        StartTest.runFor(2000);
        TtsWrapper.getInstance().speak(app, "Hello again", null);
        runUntil(() -> spokenNow().contains("Hello again"));

        // The voice set on the engine for the second utterance is the one named amy.
        assertEquals("amy", shadowOf(engine()).getCurrentVoice().getName());
    }

    /**
     * The home page's Free talk entrance opens the dialogue, which runs until the topics show.
     */
    private void open(boolean firstUse) {
        // Written before the entrance is tapped, so the dialogue's choice between the guide and
        // the main page follows this value.
        IsFlagPreferences.getInstance().putBoolean("IS_FIRST_USE_FREE_DIALOGUE", firstUse);
        Application app = RuntimeEnvironment.getApplication();
        // The card listener starts the activity on the application. Its intent is taken from the
        // shadow and used to build the dialogue, so the extras are the ones the entrance sends.
        new FreeDialogueCardClickListener().onClick(app, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeDialogueMainActivity.class.getName(), intent.getComponent().getClassName());
        dialogue = Robolectric.buildActivity(FreeDialogueMainActivity.class, intent).setup();
        // Waits for the topic list with its first entry, the point every test starts from.
        runUntil(() -> shown() instanceof FreeDialogueTopicSelectFragment && find(screen(), "1、动物") != null);
    }

    private void pickAnimals() {
        tap("1、动物");
        // Waits for the main fragment with the topic's first question shown.
        runUntil(() -> shown() instanceof FreeDialogueMainFragment && find(screen(), "Do you have a pet?") != null);
    }

    /**
     * The mic records until it is tapped again; the recognised text shows, then the reply comes.
     */
    private void answer() {
        View mic = dialogue.get().findViewById(R.id.record_click_view);
        mic.performClick();
        // 1600 ms of recording between the two taps.
        StartTest.runFor(1600);
        mic.performClick();
        // Read after the taps so that the wait matches whatever text the test set.
        String text = System.getProperty("educenter.asr.text");
        runUntil(() -> shown() instanceof FreeDialogueUserSpeakFragment && find(screen(), text) != null);
    }

    private Fragment shown() {
        // The fragment currently in fl_container. The tests tell the dialogue's pages apart by its
        // class.
        return dialogue.get().getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private View screen() {
        return dialogue.get().getWindow().getDecorView();
    }

    private void tap(String text) {
        View view = find(screen(), text);
        assertNotNull(text, view);
        // Climbs from the text view to the nearest ancestor with a click listener. It stops at the
        // root, whose parent is not a View.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // If no ancestor takes clicks, the root itself gets performClick.
        view.performClick();
    }

    private static View find(View view, String text) {
        return StartApp.find(view, text, RuntimeEnvironment.getApplication());
    }

    /**
     * The one speech engine of the app's speech tasks.
     */
    private static TextToSpeech engine() throws Exception {
        // The field is static, so get takes null. setAccessible is needed to read it.
        Field engine = TtsTask.class.getDeclaredField("engine");
        engine.setAccessible(true);
        return (TextToSpeech) engine.get(null);
    }

    private static List<String> spoken() throws Exception {
        return shadowOf(engine()).getSpokenTextList();
    }

    private static List<String> spokenNow() {
        try {
            // Checked exceptions are wrapped in AssertionError so that this can be called inside a
            // BooleanSupplier.
            return engine() == null ? Collections.emptyList() : spoken();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main thread, its clock kept with the real one, while the worker threads talk to the
     * stub server, until the condition holds (at most 20 s).
     */
    private static void runUntil(BooleanSupplier condition) {
        // Up to 200 steps of 100 ms each. The condition is checked before every step, so a
        // condition that is already true returns at once.
        for (int step = 0; step < 200 && !condition.getAsBoolean(); step++) {
            StartTest.runFor(100);
        }
        // The condition is checked once more after the loop. The failure message carries the
        // dialogue state the test stalled in.
        assertTrue("state " + DialogueEventReporter.getInstance().getCurrentState(), condition.getAsBoolean());
    }
}
