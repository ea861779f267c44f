/*
 * Opens the quick-card page the stub server serves and checks what its cards show and what each
 * tap does. setUp starts or reuses the stub server and routes every media player source through a
 * provider that records it and plays only the server's apple recording. It then sets the agreement
 * and mobile data as accepted and opens the "quickcards" detail page through JumpDetailAction
 * before any test runs. Each test finds a view by its exact text, taps it and checks the view
 * tree, the started intents, the recorded sources or the spoken text. tearDown resets the process
 * state through StartTest.newProcess.
 */
package com.huawei.educenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.huawei.educenter.StartTest.runUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.educenter.framework.quickcard.action.JumpDetailAction;
import com.huawei.educenter.framework.quickcard.action.TextProcessAction;
import com.huawei.educenter.framework.view.CourseListActivity;
import com.huawei.educenter.service.protocol.ProtocolHelper;
import com.huawei.educenter.wear.R;
import com.huawei.quickcard.action.ActionsHelper;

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
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

/**
 * The quick cards of the stub server's "quickcards" page, opened as the jumpdetail action opens a
 * page: the cards show their templates with their data, and each tap runs its registered action.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickCardTest {
    /**
     * Static, so it outlives a single test: StartTest.serve is handed the previous value and its
     * result replaces it.
     */
    private static StubServer server;

    /**
     * Every data source the shadow media player is asked about, in request order. It is a
     * concurrent list so the polling in runUntil reads entries the provider adds.
     */
    private final List<DataSource> played = new CopyOnWriteArrayList<>();

    /**
     * The quickcards page opened in setUp; tests read its views through page.get().
     */
    private ActivityController<CourseListActivity> page;

    @Before
    public void setUp() throws IOException {
        server = StartTest.serve(server);
        // the speaker plays the stub server's recordings; other sources fail as missing files do
        DataSource apple = DataSource.toDataSource(server.getBaseUrl() + "/media/en-apple-uk.wav");
        // MediaInfo(300, 0) gives the apple recording a 300 ms duration and no preparation delay.
        // Every source is recorded before the check, so a source that fails still shows up in
        // played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return source.equals(apple) ? new ShadowMediaPlayer.MediaInfo(300, 0) : null;
        });
        // These three calls must come before open, because the page is set up inside open and is
        // created with the agreement chosen, its listeners told and mobile data allowed.
        ProtocolUtil.setProtocolChosen(true);
        ProtocolHelper.notifyListener(true);
        MembershipManager.getInstance().setMobileNetworkAllowed(true);
        // The JSON is the card data the jumpdetail action receives; detailId names the page to
        // open.
        page = open("{\"detailId\":\"quickcards\"}");
        // The cards arrive from the stub server after setup, so every test starts only once one
        // card's text is on screen.
        runUntil(() -> find(page.get(), "Word of the day: apple") != null);
    }

    @After
    public void tearDown() {
        StartTest.newProcess();
    }

    @Test
    public void aQuickCardShowsItsTemplateWithTheCardData() {
        // Before any action runs, the template's <em> tags are shown literally as part of the
        // text.
        assertEquals("An <em>apple</em> a day", find(page.get(), "An <em>apple</em> a day").getText().toString());
        assertNotNull(find(page.get(), "Course list"));
    }

    @Test
    public void colourShowsTheEmphasisInTheRecordColour() {
        tap("Colour");

        // After Colour, the view is found by the text without tags. Its Spanned text has exactly
        // one ForegroundColorSpan, over the characters that were inside <em>, in
        // btn_record_audio_color.
        TextView tip = find(page.get(), "An apple a day");
        Spanned text = (Spanned) tip.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("apple", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals(page.get().getColor(R.color.btn_record_audio_color), spans[0].getForegroundColor());
    }

    @Test
    public void colourKeepsTheLettersEmInPlainWords() {
        TextView tip = find(page.get(), "An <em>apple</em> a day");

        // The action is called directly with new text. The tags are removed while words that
        // merely contain the letters "em", here "Remember" and "lemon", keep them.
        TextProcessAction.setHeightLightText(tip, "Remember the <em>lemon</em>");

        assertEquals("Remember the lemon", tip.getText().toString());
    }

    @Test
    public void hearPlaysTheWordsPronunciationFromTheServer() {
        tap("Hear");

        // The media player may be given its source after tap returns, so the test polls; get(0) is
        // the first source requested.
        runUntil(() -> !played.isEmpty());
        assertEquals(DataSource.toDataSource(server.getBaseUrl() + "/media/en-apple-uk.wav"), played.get(0));
    }

    /**
     * One test for both: the app's text-to-speech engine lives as long as the process.
     */
    @Test
    public void sayCallsTheCardFunctionThatSpeaksTheWordAndNotFoundSpeaksTheTipThenClosesThePage() {
        tap("Say");

        // spoken() reads the last TextToSpeech instance, the engine shared by the process, so
        // "apple" must appear in its list.
        runUntil(() -> spoken().contains("apple"));

        tap("Not found");

        // Not found speaks not_found_tips on the same engine. The page finishing is polled
        // separately because it may come after the speech.
        runUntil(() -> spoken().contains(page.get().getString(R.string.not_found_tips)));
        runUntil(() -> page.get().isFinishing());
    }

    @Test
    public void versionShowsTheClientVersionName() {
        tap("Version");

        // The client version name of this build is "1.0", shown as a new text view on the card.
        assertNotNull(find(page.get(), "1.0"));
    }

    @Test
    public void courseListOpensItsDetailPageForAResult() {
        tap("Course list");

        // The action starts the detail page for a result. The activity is built from that intent
        // to prove the intent carries the courselist page id.
        Intent next = shadowOf(page.get()).getNextStartedActivityForResult().intent;
        assertEquals(CourseListActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CourseListActivity> list = Robolectric.buildActivity(CourseListActivity.class, next).setup();
        assertEquals("courselist", list.get().getPageId());
    }

    @Test
    public void closeFinishesThePage() {
        tap("Close");

        // Checked right after tap's looper idle, so the finish must happen within the click or the
        // tasks it posted.
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void anActionCallWhoseArgumentsDontFitItsMethodDoesNothing() {
        View tip = find(page.get(), "An <em>apple</em> a day");

        // doAction returns null when the arguments don't fit, here three ints for
        // setHeightLightText, and when the module has no such method. A fitting call returns the
        // method's result, the version code 1.
        assertNull(ActionsHelper.doAction(tip, "TextProcess.setHeightLightText", 1, 2, 3));
        assertNull(ActionsHelper.doAction(tip, "deviceinfo.noSuchMethod"));
        assertEquals(1, ActionsHelper.doAction(tip, "deviceinfo.getClientVersionCode"));
    }

    @Test
    public void aCardWithoutADetailIdOpensNothing() {
        // Card JSON without detailId: jumpToDetail starts nothing, so the shadow holds no next
        // started activity.
        new JumpDetailAction().jumpToDetail(page.get(), "{\"name\":\"no page\"}");

        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }

    /**
     * Runs the action from the application context rather than an activity. It takes the intent it
     * started, checks the target class and builds CourseListActivity through setup, which creates,
     * starts and resumes it.
     */
    private static ActivityController<CourseListActivity> open(String card) {
        new JumpDetailAction().jumpToDetail(RuntimeEnvironment.getApplication(), card);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CourseListActivity.class, next).setup();
    }

    /**
     * The text is the failure message when no view shows it. performClick returns true only if a
     * click listener ran, and idling the main looper then runs whatever the action posted.
     */
    private void tap(String text) {
        View view = find(page.get(), text);
        assertNotNull(text, view);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Empty until some TextToSpeech instance exists, so polling can begin before the engine is
     * created.
     */
    private static List<String> spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? List.of() : shadowOf(tts).getSpokenTextList();
    }

    /**
     * Depth-first search from the window's decor view for the first TextView whose text, as a
     * plain string, equals the given one exactly; null when none matches.
     */
    static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The loop condition rechecks instanceof on every pass, so leaf views never loop. Children
        // are searched in order and the first match anywhere below wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

}
