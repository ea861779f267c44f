/*
 * Walks the word features from the UI down to the server under Robolectric: grade selection, word
 * books, the word list and detail, pronunciation, collecting, the spoken test, and the dictionary
 * pages. setUp restarts StubServer on the same port for each test, so every test starts with fresh
 * server data while the app keeps the URL it looked up. Every media source prepared is recorded in
 * played. The agreement is accepted, recording is permitted and mobile data is allowed before any
 * screen opens. The helpers chain: openWord stores grade g1 and taps through books, words and
 * detail. open waits for the next started intent and builds it, tap and find locate views by their
 * text, and send waits for a server answer.
 */
package com.huawei.educenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.huawei.educenter.StartTest.runUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.foundation.service.common.protocol.AppDetailActivityProtocol;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.service.learn.eng.activity.EnglishVocabularyActivity;
import com.huawei.educenter.service.learn.eng.activity.EnglishVocabularyDetailActivity;
import com.huawei.educenter.service.learn.eng.activity.GradeSelectActivity;
import com.huawei.educenter.service.learn.eng.activity.ModuleSelectActivity;
import com.huawei.educenter.framework.quickcard.action.JumpDetailAction;
import com.huawei.educenter.framework.view.CourseListActivity;
import com.huawei.educenter.framework.view.VocabularyDetailActivity;
import com.huawei.educenter.service.learn.eng.request.AddToChineseVocabularyBookRequest;
import com.huawei.educenter.service.learn.eng.request.ReportWordScoreRequest;
import com.huawei.educenter.service.learn.eng.request.WorkLearnInfoRequest;
import com.huawei.educenter.service.learn.eng.response.WordLearnInfoRespone;
import com.huawei.educenter.service.protocol.ProtocolHelper;
import com.huawei.educenter.wear.R;
import com.huawei.educenter.wear.aidl.bean.EnglishDicBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;
import start.Microphone;
import start.StartApp;

/**
 * The words from the home page's Words entrance against the stub server: the grade, the word
 * books, the word list and detail, hearing, collecting and the spoken word test.
 */
@RunWith(RobolectricTestRunner.class)
public class VocabularyTest {
    /**
     * Static, so its port carries over to the next test's new server.
     */
    private static StubServer server;

    /**
     * The application; started activities are taken from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Filled by the media info provider each time a player prepares a source.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        // a fresh server state each test, on the same port: the app keeps the URL it looked up
        int port = server == null ? 0 : server.getPort();
        // The old server is stopped before a new one starts on its port.
        if (server != null) {
            server.stop();
        }
        server = new StubServer(port, Paths.get("stubs/server/data"));
        server.start();
        // Set again each test, because newProcess clears it.
        System.setProperty("educenter.server.url", server.getBaseUrl());
        // Every prepared source is recorded, and each is given a 300 ms duration so that playback
        // can finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        // The agreement is accepted and its listeners notified, so requests may use the network.
        ProtocolUtil.setProtocolChosen(true);
        ProtocolHelper.notifyListener(true);
        // The spoken test records audio, which needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Allowed, so that no mobile-data question interrupts the screens.
        MembershipManager.getInstance().setMobileNetworkAllowed(true);
    }

    @After
    public void tearDown() {
        // newProcess does not clear the PhaseSelect preferences, so the stored grade is cleared
        // here.
        StartTest.newProcess();
        new PreferencesHolderBase("PhaseSelect").getEditor().clear().commit();
    }

    @Test
    public void withoutAGradeTheWordsEntranceAsksOneAndListsItsBooks() {
        // A card whose detailId is moduleselect, clicked as the home page's Words entrance would
        // click it.
        BaseCardBean entrance = new BaseCardBean();
        entrance.setDetailId("moduleselect");
        new ModuleSelectAction().onClick(app, entrance);
        Activity books = open(ModuleSelectActivity.class);

        // With no stored grade, the book list opens grade selection; the grade list loads from the
        // server before it can be tapped.
        Activity grades = open(GradeSelectActivity.class);
        runUntil(() -> find(grades.getWindow().getDecorView(), "二年级") != null);
        tap(grades, "一年级");
        assertTrue(grades.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(grades).getResultCode());
        // The chosen grade comes back as the result extra SelectGrade, here g1.
        assertEquals("g1", shadowOf(grades).getResultIntent().getStringExtra("SelectGrade"));

        // The result is handed to the book list as the system would deliver it.
        shadowOf(books).receiveResult(new Intent(books, GradeSelectActivity.class), shadowOf(grades).getResultCode(),
                shadowOf(grades).getResultIntent());
        // Each book shows its word count in brackets; with no scores Unit 1 has no done status,
        // and the grade is now stored.
        runUntil(() -> find(books.getWindow().getDecorView(), "Unit 2 ( 3 )") != null);
        assertEquals("Grade 1", ((TextView) books.findViewById(R.id.title_grade)).getText().toString());
        View unit1 = (View) find(books.getWindow().getDecorView(), "Unit 1 ( 3 )").getParent();
        assertEquals(View.GONE, unit1.findViewById(R.id.status).getVisibility());
        assertEquals("g1", new PreferencesHolderBase("PhaseSelect").getString("SelectGrade", null));
    }

    @Test
    public void aBookIsDoneOnceEachOfItsWordsHasAScore() {
        // Unit 1's three words each get a score.
        for (String word : new String[] {"apple", "book", "cat"}) {
            ReportWordScoreRequest report = new ReportWordScoreRequest();
            report.setWord(word);
            report.setScore("50000");
            report.setUserRecordFileId("f-" + word);
            assertEquals(0, send(report).getRtnCode());
        }
        new PreferencesHolderBase("PhaseSelect").putString("SelectGrade", "g1");
        Activity books = Robolectric.buildActivity(ModuleSelectActivity.class).setup().get();
        runUntil(() -> find(books.getWindow().getDecorView(), "Unit 2 ( 3 )") != null);

        View unit1 = (View) find(books.getWindow().getDecorView(), "Unit 1 ( 3 )").getParent();
        View unit2 = (View) find(books.getWindow().getDecorView(), "Unit 2 ( 3 )").getParent();
        // Unit 1 shows as done once each of its words has a score; Unit 2 has none and stays
        // without the mark.
        assertEquals(View.VISIBLE, unit1.findViewById(R.id.status).getVisibility());
        assertEquals(View.GONE, unit2.findViewById(R.id.status).getVisibility());
    }

    @Test
    public void aWordOfABookOpensItsDetailWithMeaningAndPosition() {
        // Word labels carry their position: 2.egg is the second word of its book.
        View detail = openWord("Unit 2 ( 3 )", "2.egg");

        assertEquals("egg", ((TextView) detail.findViewById(R.id.word)).getText().toString());
        // Position reads as index over count: the second of three gives 2/3.
        assertEquals("2/3", ((TextView) detail.findViewById(R.id.position)).getText().toString());
        // The meaning comes later from the server, so the looper runs until it appears.
        runUntil(() -> "n. 蛋；鸡蛋".equals(((TextView) detail.findViewById(R.id.description)).getText().toString()));
    }

    @Test
    public void theSpeakerPlaysTheWordsPronunciation() {
        View detail = openWord("Unit 1 ( 3 )", "3.cat");

        detail.findViewById(R.id.word_play).performClick();
        // Playback is shown by the data source that was prepared: the word's media file on the
        // server.
        runUntil(() -> played.contains(DataSource.toDataSource(server.getBaseUrl() + "/media/en-cat-uk.wav")));
    }

    @Test
    public void collectingPutsTheWordInTheBookAndUncollectingTakesItOut() {
        View detail = openWord("Unit 1 ( 3 )", "2.book");
        // The event bus carries the changed word bean on each collect or uncollect.
        AtomicReference<Object> changed = new AtomicReference<>();
        LiveEventBus.get("word_data_change").observeForever(changed::set);

        detail.findViewById(R.id.collect).performClick();
        // Collecting sends the word to the server and posts the bean with collected set; the toast
        // and the server's book confirm it.
        runUntil(() -> changed.get() != null && ((EnglishDicBean) changed.get()).isCollected());
        assertNotNull(find(ShadowToast.getLatestToast().getView(), app.getString(R.string.words_add_success)));
        assertTrue(inTheServersBook("book"));

        // A second of looper time passes before the second click.
        StartTest.runFor(1000);
        detail.findViewById(R.id.collect).performClick();
        runUntil(() -> !((EnglishDicBean) changed.get()).isCollected());
        assertNotNull(find(ShadowToast.getLatestToast().getView(), app.getString(R.string.words_remove_succ)));
        // After uncollecting, the server's book no longer has the word.
        assertTrue(!inTheServersBook("book"));
    }

    @Test
    public void theSpokenTestScoresTheRecordingAndLightsTheStars() throws IOException {
        // The microphone gives this recording to the spoken test.
        Microphone.hear(Paths.get("start/apple.wav"));
        View detail = openWord("Unit 1 ( 3 )", "1.apple");
        ImageView third = detail.findViewById(R.id.third_star);
        // The score stays hidden until a test has been scored.
        assertEquals(View.GONE, detail.findViewById(R.id.score).getVisibility());

        detail.findViewById(R.id.recrod_ll).performClick();
        runUntil(() -> detail.findViewById(R.id.score).getVisibility() == View.VISIBLE);
        // The third star's drawable is the lit one, and the button now offers to read again.
        assertEquals(R.drawable.ic_report_star_light, shadowOf(third.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.re_read), ((TextView) detail.findViewById(R.id.recrod_tv)).getText().toString());

        // the replay plays the recording back
        AtomicInteger replayed = new AtomicInteger();
        // Counts the bytes written to any AudioTrack, so playback of the recording shows as a
        // count above zero.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> replayed.addAndGet(data.length));
        detail.findViewById(R.id.record_review_ll).performClick();
        runUntil(() -> replayed.get() > 0);
    }

    @Test
    public void aSpokenTestWithoutSpeechAsksToSayItAgain() throws IOException {
        // With no file to hear, the recording holds no speech.
        Microphone.hear();
        View detail = openWord("Unit 1 ( 3 )", "2.book");

        detail.findViewById(R.id.recrod_ll).performClick();
        runUntil(() -> ShadowToast.getLatestToast() != null && find(ShadowToast.getLatestToast().getView(),
                app.getString(R.string.ai_en_say_it_again_toast)) != null);
        // The button keeps its first label, since no score was given.
        assertEquals(app.getString(R.string.read_word), ((TextView) detail.findViewById(R.id.recrod_tv)).getText().toString());
    }

    @Test
    public void aSpokenTestTheServerCannotScoreAsksToTryAgainLater() throws IOException {
        Microphone.hear(Paths.get("start/apple.wav"));
        View detail = openWord("Unit 1 ( 3 )", "1.apple");
        // The server is stopped after the detail has loaded, so only the scoring request fails.
        server.stop();

        detail.findViewById(R.id.recrod_ll).performClick();
        runUntil(() -> ShadowToast.getLatestToast() != null && find(ShadowToast.getLatestToast().getView(),
                app.getString(R.string.ai_en_try_again_later_toast)) != null);
        assertEquals(app.getString(R.string.read_word), ((TextView) detail.findViewById(R.id.recrod_tv)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.score).getVisibility());
    }

    @Test
    public void aCharactersPageShowsItsCardsAndARelatedWordOpensItsPage() {
        // The detailId names a dictionary and a word, separated by a bar.
        View page = openDetail("chinesedic|学");

        runUntil(() -> find(page, "Strokes: 8") != null);
        assertNotNull(find(page, "Pinyin: xué"));
        assertNotNull(find(page, "近义词"));
        // A related word opens its own page as a CourseListActivity, whose cards then load.
        tap(page, "学习");
        View related = open(CourseListActivity.class).getWindow().getDecorView();
        runUntil(() -> find(related, "Pinyin: xué xí") != null);
    }

    @Test
    public void anEnglishWordsPageShowsItsCardsAndOpensTheWordToPractise() {
        View page = openDetail("englishdic|cat");

        runUntil(() -> find(page, "The cat is sleeping.") != null);
        assertNotNull(find(page, "cat"));
        assertNotNull(find(page, "dog"));
        // The jump button opens the word's practice page in EnglishVocabularyDetailActivity.
        page.findViewById(R.id.jumpDetail).performClick();
        View word = open(EnglishVocabularyDetailActivity.class).getWindow().getDecorView();
        runUntil(() -> find(word, "n. 猫") != null);
    }

    @Test
    public void theChineseBookOpensAWordPlaysItAndReloadsOnceTheWordIsRemoved() {
        // The Chinese word book is opened through the same detail jump that cards use.
        new JumpDetailAction().jumpToDetail(app, "{\"detailId\": \"chinesevocabularybook\"}");
        ActivityController<CourseListActivity> book = Robolectric.buildActivity(CourseListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        View bookPage = book.get().getWindow().getDecorView();
        runUntil(() -> find(bookPage, "学") != null);
        assertNotNull(find(bookPage, "生词本"));

        // Tapping the word plays its pronunciation from the server.
        bookPage.findViewById(R.id.click_layout).performClick();
        runUntil(() -> played.contains(DataSource.toDataSource(server.getBaseUrl() + "/media/zh-xue2.wav")));

        StartTest.runFor(1000);
        tap(bookPage, "学");
        // The book is paused while the detail is open, as it would be behind another activity.
        book.pause();
        Activity detail = open(VocabularyDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        runUntil(() -> find(page, app.getString(R.string.cancel_collected_favorite_course)) != null);
        // Uncollecting in the detail turns the button back into add.
        tap(page, app.getString(R.string.cancel_collected_favorite_course));
        runUntil(() -> find(page, app.getString(R.string.add_favor)) != null);
        // On resume the book reloads from the server and the removed word is gone.
        book.resume();
        runUntil(() -> find(bookPage, "学") == null);
    }

    @Test
    public void aFullChineseBookRefusesTheWordWithItsToast() {
        // Adds nineteen words, numbered 1 to 19, to the server's Chinese book.
        for (int i = 1; i < 20; i++) {
            AddToChineseVocabularyBookRequest.ChineseVocabularyBookItem item =
                    new AddToChineseVocabularyBookRequest.ChineseVocabularyBookItem();
            item.setWord("字" + i);
            AddToChineseVocabularyBookRequest add = new AddToChineseVocabularyBookRequest();
            add.setWord(item);
            assertEquals(0, send(add).getRtnCode());
        }
        View page = openDetail("chinesedic|学习");
        runUntil(() -> find(page, app.getString(R.string.add_favor)) != null);

        // Adding one more is refused with the fail toast, and the add button stays.
        tap(page, app.getString(R.string.add_favor));
        runUntil(() -> ShadowToast.getLatestToast() != null && find(ShadowToast.getLatestToast().getView(),
                app.getString(R.string.dic_added_english_dictionary_fail)) != null);
        assertNotNull(find(page, app.getString(R.string.add_favor)));
    }

    /**
     * The dictionary page of detailId on the route the book and the look-up take.
     */
    private View openDetail(String detailId) {
        // The detailId is carried as the request uri of an AppDetailActivityProtocol.
        AppDetailActivityProtocol protocol = new AppDetailActivityProtocol();
        AppDetailActivityProtocol.Request request = new AppDetailActivityProtocol.Request();
        request.setUri(detailId);
        protocol.setRequest(request);
        // Started through the vocabulary.detail.activity route, as the book and the look-up start
        // it.
        FragmentFactory.getInstance().startActivity(app, new ActivityRequest("vocabulary.detail.activity", protocol));
        return open(VocabularyDetailActivity.class).getWindow().getDecorView();
    }

    /**
     * The stored grade g1's books; a tap on the book, then on the word.
     */
    private View openWord(String book, String word) {
        // With grade g1 stored, the book list skips grade selection.
        new PreferencesHolderBase("PhaseSelect").putString("SelectGrade", "g1");
        Activity books = Robolectric.buildActivity(ModuleSelectActivity.class).setup().get();
        runUntil(() -> find(books.getWindow().getDecorView(), book) != null);
        tap(books, book);
        Activity words = open(EnglishVocabularyActivity.class);
        tap(words, word);
        Activity detail = open(EnglishVocabularyDetailActivity.class);
        // The detail shows the bare word, so the part after the dot is waited for: 1.apple gives
        // apple.
        runUntil(() -> find(detail.getWindow().getDecorView(), word.substring(word.indexOf('.') + 1)) != null);
        return detail.getWindow().getDecorView();
    }

    private static boolean inTheServersBook(String word) {
        WorkLearnInfoRequest request = new WorkLearnInfoRequest();
        request.setWord(word);
        // Asks the server for the word's learning info and reads whether it is collected.
        return ((WordLearnInfoRespone) send(request)).getWordInfo().isCollected();
    }

    private static ResponseBean send(RequestBean request) {
        // Only the final result is kept, and the looper runs until it arrives, for at most 20
        // seconds.
        AtomicReference<ResponseBean> reply = new AtomicReference<>();
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean request, ResponseBean response) {
                reply.set(response);
            }

            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
            }
        });
        runUntil(() -> reply.get() != null);
        return reply.get();
    }

    /**
     * The activity the app starts next, built from the app's intent.
     */
    private <T extends Activity> T open(Class<T> type) {
        // Waits at most 100 steps of 100 ms, ten seconds, for the next started intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        for (int step = 0; step < 100 && next == null; step++) {
            StartTest.runFor(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        // The intent must name the expected class before it is built and taken through setup.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        // The text is found first, then the walk climbs the parents to the first view with a click
        // listener, since the text view itself often has none.
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // The search is by text and uses the application for resources.
        return StartApp.find(view, text, RuntimeEnvironment.getApplication());
    }

}
