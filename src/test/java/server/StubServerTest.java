/*
 * Exercises the stub server through the app's own request beans and page loaders instead of raw
 * HTTP. Each test thus checks what the server answers and also that the app's classes parse it.
 * start registers the beans and page services, starts a server on a free port over the data
 * folder, and points every backup URL key at it. Tests chain calls whose later replies depend on
 * server state changed by earlier ones, such as signed agreements, favourites, vocabulary books
 * and spoken-test sessions. Requests go through send, which blocks on a latch until the callback
 * fires. Pages go through PageKey or FLListDataService and are awaited as tasks.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.appgallery.agreement.cloud.impl.bean.QueryAgrReqBean;
import com.huawei.appgallery.agreement.cloud.impl.bean.SignAgrReqBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupRequest;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.AiDialogueState;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.BackupUrlHelper;
import com.huawei.educenter.CustomHttpService;
import com.huawei.educenter.FLListDataService;
import com.huawei.educenter.FLRequestConfigService;
import com.huawei.educenter.FLayoutRegistry;
import com.huawei.educenter.HttpService;
import com.huawei.educenter.PageKey;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.ServerRequestBuilder;
import com.huawei.educenter.StartEventsRegistrar;
import com.huawei.educenter.framework.startevents.bean.EduStartupResponse;
import com.huawei.educenter.framework.store.EduFLRequestConfigServiceImpl;
import com.huawei.educenter.service.aienglish.net.request.AnswerSpokenTestQuestionRequest;
import com.huawei.educenter.service.aienglish.net.request.EndSpokenTestRequest;
import com.huawei.educenter.service.aienglish.net.request.GetCategoryRequest;
import com.huawei.educenter.service.aienglish.net.request.GetCorpusRequest;
import com.huawei.educenter.service.aienglish.net.request.GetIntentResourceRequest;
import com.huawei.educenter.service.aienglish.net.request.GetSpeakerListRequest;
import com.huawei.educenter.service.aienglish.net.request.SendUserIntentRequest;
import com.huawei.educenter.service.aienglish.net.request.StartSpokenTestRequest;
import com.huawei.educenter.service.aienglish.net.response.AnswerSpokenTestQuestionResponse;
import com.huawei.educenter.service.aienglish.net.response.EndSpokenTestResponse;
import com.huawei.educenter.service.aienglish.net.response.GetCategoryResponse;
import com.huawei.educenter.service.aienglish.net.response.GetCorpusResponse;
import com.huawei.educenter.service.aienglish.net.response.GetIntentResourceResponse;
import com.huawei.educenter.service.aienglish.net.response.GetSpeakerListResponse;
import com.huawei.educenter.service.aienglish.net.response.SendUserIntentResponse;
import com.huawei.educenter.service.aienglish.net.response.StartSpokenTestResponse;
import com.huawei.educenter.service.audio.bean.FavoriteCourseEditRequest;
import com.huawei.educenter.service.audio.bean.SaveFavoriteCourseRequest;
import com.huawei.educenter.service.audio.client.GetMediaUrlRequest;
import com.huawei.educenter.service.audio.client.GetMediaUrlResponse;
import com.huawei.educenter.service.audio.report.ReportLessonLearningRecordRequest;
import com.huawei.educenter.service.crashreport.bean.CrashReportReqBean;
import com.huawei.educenter.service.learn.eng.request.AddToChineseVocabularyBookRequest;
import com.huawei.educenter.service.learn.eng.request.AddToEnglishVocabularyBookRequest;
import com.huawei.educenter.service.learn.eng.request.DeleteFromChineseVocabularyBookRequest;
import com.huawei.educenter.service.learn.eng.request.DeleteFromEnglishVocabularyBookRequest;
import com.huawei.educenter.service.learn.eng.request.EngWordTestSpokenRequest;
import com.huawei.educenter.service.learn.eng.request.GetChinesePronouncingUrlRequest;
import com.huawei.educenter.service.learn.eng.request.GetChinesePronouncingUrlResponse;
import com.huawei.educenter.service.learn.eng.request.GetEnglishPronouncingUrlRequest;
import com.huawei.educenter.service.learn.eng.request.GetEnglishVocabularyBookRequest;
import com.huawei.educenter.service.learn.eng.request.GradeRequest;
import com.huawei.educenter.service.learn.eng.request.ReportWordScoreRequest;
import com.huawei.educenter.service.learn.eng.request.WordBookRequest;
import com.huawei.educenter.service.learn.eng.request.WorkLearnInfoRequest;
import com.huawei.educenter.service.learn.eng.response.EngWordTestSpokenRespone;
import com.huawei.educenter.service.learn.eng.response.GetEnglishPronouncingUrlResponse;
import com.huawei.educenter.service.learn.eng.response.GetEnglishVocabularyBookResponse;
import com.huawei.educenter.service.learn.eng.response.GradeRespone;
import com.huawei.educenter.service.learn.eng.response.WordBookRespone;
import com.huawei.educenter.service.learn.eng.response.WordLearnInfoRespone;
import com.huawei.educenter.service.personinfo.GetUserDetailInfoRequest;
import com.huawei.educenter.service.personinfo.GetUserDetailInfoResponse;
import com.huawei.educenter.service.protocol.bean.AgreementInfoBean;
import com.huawei.educenter.service.protocol.bean.SignAgrReqInfoBean;
import com.huawei.educenter.service.protocol.bean.request.SignProtocolRequest;
import com.huawei.educenter.service.protocol.bean.request.GetProtocolVersionRequest;
import com.huawei.educenter.service.protocol.bean.request.QueryVersionRequest;
import com.huawei.educenter.service.protocol.bean.response.GetAgreementVerRspBean;
import com.huawei.educenter.service.protocol.bean.response.QueryProtocolResponse;
import com.huawei.educenter.wear.aidl.bean.EnglishVocabularyBookItem;
import com.huawei.educenter.wear.aidl.getcalendar.GetCalendarRequest;
import com.huawei.educenter.wear.aidl.getcalendar.GetCalendarResponse;
import com.huawei.educenter.wear.aidl.getcalendarlist.GetCalendarListRequest;
import com.huawei.educenter.wear.aidl.getcalendarlist.GetCalendarListResponse;
import com.huawei.educenter.wear.aidl.listeventinstance.ListEventsInstanceRequest;
import com.huawei.educenter.wear.aidl.listeventinstance.ListEventsInstanceResponse;
import com.huawei.hmf.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each method family through the app's own request classes against the stub server: RequestSender
 * for the store and DES calls, the page engine's PageKey and FLListDataService (over the registered
 * EduFLRequestConfigServiceImpl and CustomHttpService) for flexible-layout pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StubServerTest {
    /**
     * A new server is created for each test in start and stopped in stop.
     */
    private StubServer stub;

    @Before
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder2.getInstance().setContext(context);
        StartEventsRegistrar.registerBeans();
        FLayoutRegistry registry = FLayoutRegistry.getInstance(context);
        // The page engine's list loader and PageKey take their request configuration and HTTP
        // transport from this registry. Both services must be registered before any page is asked
        // for.
        registry.registerService(FLRequestConfigService.class, new EduFLRequestConfigServiceImpl(context));
        registry.registerService(HttpService.class, new CustomHttpService());
        // Port 0 lets the server take a free port. getBaseUrl reports it, so put can only run
        // after start.
        stub = new StubServer(0, Paths.get("stubs/server/data"));
        stub.start();
        // Every server key the app looks up resolves to the stub. The store, DES and signed DES
        // keys carry the API path, and the flexible-layout key uses the bare base URL.
        put("server.store", "/educenter/api/");
        put("server.des", "/edu/app/v1/hwmarket/api/");
        put("server.des.signed", "/edu/app/v1/hwmarket/api/");
        put("server.flex", "");
    }

    @After
    public void stop() {
        stub.stop();
    }

    private void put(String key, String path) {
        // The URL is wrapped in the same result type the app's URL lookup returns, so request code
        // reads it as though it had come from the real lookup.
        BackupUrlHelper.BackupUrlResult url = new BackupUrlHelper.BackupUrlResult();
        url.setUrl(stub.getBaseUrl() + path);
        BackupUrlHelper.putUrl(key, url);
    }

    /**
     * Sends through RequestSender and takes the parsed reply that prePostResult gets.
     */
    private static <T extends ResponseBean> T send(RequestBean request, Class<T> type) throws Exception {
        // The latch and the reference carry the reply from the callback thread back to the test
        // thread.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<ResponseBean> reply = new AtomicReference<>();
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                // Only prePostResult is used. notifyResult is left empty, so each request counts
                // the latch down exactly once.
                reply.set(responseBean);
                done.countDown();
            }

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
        // A missing reply fails the test after 20 seconds instead of hanging it.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // ResponseBean.OK checks only that the exchange completed and parsed. The server's own
        // return code is still up to each caller.
        assertEquals(ResponseBean.OK, reply.get().getResponseCode());
        // A ClassCastException here means the app parsed the reply into a different response class
        // than the one the test asks for.
        return type.cast(reply.get());
    }

    private static JSONObject fields(ResponseBean response) throws Exception {
        // The parsed bean is serialised back to JSON, which lets tests read fields that have no
        // getter, such as list lengths and totals.
        return new JSONObject(response.toJson());
    }

    private static byte[] fetch(String url) throws Exception {
        // A plain GET on a URL the server handed out. The 200 check comes before the body is read,
        // so an error page never reaches the byte comparison.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /**
     * A page by name ("" is the home page), as the page engine asks for it.
     */
    private static JSONObject page(String name) throws Exception {
        // The page name is the whole key, and null is passed for the other arguments. The returned
        // task is awaited for up to 20 seconds.
        return Tasks.await(new PageKey(name).apply(null, null), 20, TimeUnit.SECONDS);
    }

    private static JSONArray layout(JSONObject page, int index) throws Exception {
        // Picks the data array of one layout block, the shape used for list pages.
        return page.getJSONArray("layoutData").getJSONObject(index).getJSONArray("data");
    }

    /**
     * Builds base64 audio as 16 kHz, 16-bit little-endian mono samples of a 300 Hz sine. For
     * example, pcm(1, 8000) gives 16000 samples, or 32000 bytes, peaking near 8000. An amplitude
     * of 0 gives pure silence.
     */
    private static String pcm(double seconds, int amplitude) {
        // The sample count is truncated to an int before doubling, so a fractional count of
        // samples is dropped.
        byte[] bytes = new byte[(int) (16000 * seconds) * 2];
        for (int i = 0; i < bytes.length / 2; i++) {
            short sample = (short) (amplitude * Math.sin(2 * Math.PI * 300 * i / 16000.0));
            // The low byte goes first, then the high byte shifted down by eight, which is
            // little-endian order.
            bytes[2 * i] = (byte) sample;
            bytes[2 * i + 1] = (byte) (sample >> 8);
        }
        return Base64.getEncoder().encodeToString(bytes);
    }

    @Test
    public void startupAndAgreements() throws Exception {
        // Startup must succeed with a return code of 0 and a non-empty signature and service zone
        // before the agreement calls are made.
        EduStartupResponse startup = send(StartupRequest.create(), EduStartupResponse.class);
        assertEquals(0, startup.getRtnCode());
        assertFalse(startup.getSign().isEmpty());
        assertFalse(startup.getServiceZone().isEmpty());
        assertEquals(1, startup.getIsServiceZone());

        AgreementInfoBean info = new AgreementInfoBean();
        info.setAgrType(1);
        info.setBranchId(0);
        info.setCountry("CN");
        QueryAgrReqBean query = new QueryAgrReqBean();
        query.setAgrInfo(Collections.singletonList(info));
        QueryVersionRequest request = new QueryVersionRequest();
        request.setRequest(query);
        // Before any signing, the queried agreement reports that it needs a signature.
        QueryProtocolResponse before = send(request, QueryProtocolResponse.class);
        assertTrue(before.getSignInfo().get(0).isNeedSign());

        SignAgrReqBean signInfo = new SignAgrReqBean();
        // Signs the same agreement type, branch and country that the query asks about, so the next
        // query sees the signature.
        signInfo.setSignInfo(Collections.singletonList(new SignAgrReqInfoBean(1, 0, "CN", "zh", true, null)));
        SignProtocolRequest sign = new SignProtocolRequest();
        sign.setRequest(signInfo);
        assertTrue(send(sign, ResponseBean.class).isSuccess());
        QueryVersionRequest again = new QueryVersionRequest();
        again.setRequest(query);
        QueryProtocolResponse after = send(again, QueryProtocolResponse.class);
        assertFalse(after.getSignInfo().get(0).isNeedSign());
        // After signing, the signed version equals the latest one, which is why the agreement no
        // longer needs a signature.
        assertEquals(after.getSignInfo().get(0).getLatestVersion(), after.getSignInfo().get(0).getVersion());

        GetAgreementVerRspBean versions = send(new GetProtocolVersionRequest(), GetAgreementVerRspBean.class);
        // The version list is counted from the serialised JSON, since the bean exposes no direct
        // getter used here.
        assertEquals(2, fields(versions).getJSONArray("versionInfo").length());
    }

    @Test
    public void pagesMediaFavouritesAndRecords() throws Exception {
        JSONObject home = page("");
        // An empty name asks for the home page, whose data id is checked.
        assertEquals("homepage", home.getString("dataId"));
        // the home page is a flow list whose second page brings the course cards
        JSONObject more = Tasks.await(new FLListDataService().load(RuntimeEnvironment.getApplication(),
                new ServerRequestBuilder(2, "automore|homepage").build(), null), 20, TimeUnit.SECONDS);
        // Page 2 of the home flow list is asked for directly, and its first card must link to a
        // course detail.
        assertEquals("coursedetail|c1001", more.getJSONArray("layoutData").getJSONObject(0).getString("detailId"));

        // a page of a lesson list, as the flow list asks for it
        JSONObject lessons = Tasks.await(new FLListDataService().load(RuntimeEnvironment.getApplication(),
                new ServerRequestBuilder(1, "lessons|c2001").build(), null), 20, TimeUnit.SECONDS);
        // The lesson list of this course fits on one page, so hasMore is 0. Its second lesson is
        // not free, and the locked-media checks below use it.
        JSONArray list = layout(lessons, 0);
        assertEquals(4, list.length());
        assertEquals(0, lessons.getInt("hasMore"));
        assertFalse(list.getJSONObject(1).getBoolean("isFree"));

        GetMediaUrlRequest free = new GetMediaUrlRequest();
        free.setCourseId("c2001");
        free.setLessonId("l2001");
        free.setMediaId("m2001");
        GetMediaUrlResponse media = send(free, GetMediaUrlResponse.class);
        assertTrue(media.isSuccess());
        byte[] audio = fetch(media.getUrl());
        // A WAV file starts with the ASCII bytes "RIFF", so the first four bytes show that the URL
        // served audio.
        assertEquals("RIFF", new String(audio, 0, 4, StandardCharsets.US_ASCII));

        GetMediaUrlRequest paid = new GetMediaUrlRequest();
        paid.setCourseId("c2001");
        paid.setLessonId("l2002");
        paid.setMediaId("m2002");
        GetMediaUrlResponse locked = send(paid, GetMediaUrlResponse.class);
        // A paid lesson is refused with the server's locked code and no URL, not with a transport
        // error, so send still passes its OK check.
        assertEquals(CourseApi.LESSON_LOCKED, locked.getRtnCode());
        assertNull(locked.getUrl());

        assertTrue(send(SaveFavoriteCourseRequest.create("c1001"), ResponseBean.class).isSuccess());
        assertTrue(send(SaveFavoriteCourseRequest.create("c2001"), ResponseBean.class).isSuccess());
        // Two saves are accepted and the third is refused as full, so the favourites limit is
        // reached at two here. Deleting one frees a slot and the same save then succeeds.
        assertEquals(CourseApi.FAVORITES_FULL, send(SaveFavoriteCourseRequest.create("c3001"), ResponseBean.class)
                .getRtnCode());
        FavoriteCourseEditRequest delete = FavoriteCourseEditRequest.create(Collections.singletonList("c1001"));
        assertTrue(send(delete, ResponseBean.class).isSuccess());
        assertTrue(send(SaveFavoriteCourseRequest.create("c3001"), ResponseBean.class).isSuccess());
        // The course detail page must reflect the favourite just saved. Its first child's course
        // reference must name the same course.
        JSONObject detail = page("coursedetail|c3001").getJSONArray("layoutData").getJSONObject(0)
                .getJSONArray("children").getJSONObject(0);
        assertTrue(detail.getBoolean("isFavorite"));
        assertEquals(0, detail.getInt("signupStatus"));
        assertEquals("c3001", detail.getJSONObject("refs_course").getString("courseId"));

        ReportLessonLearningRecordRequest record = new ReportLessonLearningRecordRequest();
        record.setCourseId("c2001");
        record.setLessonId("l2001");
        record.setLessonPercent(40);
        record.setDuration(30);
        // The progress report for the free lesson is read back through the lesson list, where the
        // first lesson then shows 40 and is marked as last learned.
        assertTrue(send(record, ResponseBean.class).isSuccess());
        JSONObject first = layout(Tasks.await(new FLListDataService().load(RuntimeEnvironment.getApplication(),
                new ServerRequestBuilder(1, "lessons|c2001").build(), null), 20, TimeUnit.SECONDS), 0).getJSONObject(0);
        assertEquals(40, first.getInt("progress"));
        assertTrue(first.getBoolean("isLastLearned"));
        ReportLessonLearningRecordRequest lockedRecord = new ReportLessonLearningRecordRequest();
        lockedRecord.setCourseId("c2001");
        lockedRecord.setLessonId("l2003");
        // Progress for a locked lesson is refused with the same locked code as its media.
        assertEquals(CourseApi.LESSON_LOCKED, send(lockedRecord, ResponseBean.class).getRtnCode());
    }

    @Test
    public void vocabularyBooks() throws Exception {
        for (String word : Arrays.asList("cat", "dog")) {
            EnglishVocabularyBookItem item = new EnglishVocabularyBookItem();
            item.setWord(word);
            item.setMeanings(Collections.singletonList("n. " + word));
            AddToEnglishVocabularyBookRequest add = new AddToEnglishVocabularyBookRequest();
            add.setWord(item);
            // Both words must be accepted, since the count checked after the delete depends on
            // both being stored.
            assertTrue(send(add, ResponseBean.class).isSuccess());
        }
        DeleteFromEnglishVocabularyBookRequest delete = new DeleteFromEnglishVocabularyBookRequest();
        delete.setStrings(Collections.singletonList("cat"));
        assertTrue(send(delete, ResponseBean.class).isSuccess());
        GetEnglishVocabularyBookResponse book = send(new GetEnglishVocabularyBookRequest(),
                GetEnglishVocabularyBookResponse.class);
        // Two added and one deleted leave one word, seen both in the parsed list and in the
        // serialised totalCount.
        assertEquals(1, book.getWords().size());
        assertEquals(1, fields(book).getInt("totalCount"));
        assertEquals("dog", fields(book).getJSONArray("words").getJSONObject(0).getString("word"));

        int code = 0;
        // Adds distinct words until a non-zero code comes back or 21 attempts are made. If every
        // add succeeds, the code stays 0 and the assertion after the loop fails.
        for (int i = 0; i <= 20 && code == 0; i++) {
            AddToChineseVocabularyBookRequest.ChineseVocabularyBookItem item =
                    new AddToChineseVocabularyBookRequest.ChineseVocabularyBookItem();
            item.setWord("字" + i);
            item.setPinyin("zi4");
            AddToChineseVocabularyBookRequest add = new AddToChineseVocabularyBookRequest();
            add.setWord(item);
            code = send(add, ResponseBean.class).getRtnCode();
        }
        // The loop stops on the first refusal, so the last code must be the full-book code and not
        // some other error.
        assertEquals(LearnApi.VOCABULARY_FULL, code);
        DeleteFromChineseVocabularyBookRequest deleteChinese = new DeleteFromChineseVocabularyBookRequest();
        deleteChinese.setStrings(Collections.singletonList("字0"));
        // Deleting the first word added must succeed once the book is full.
        assertTrue(send(deleteChinese, ResponseBean.class).isSuccess());
    }

    @Test
    public void wordsAndSpokenWordTest() throws Exception {
        GradeRequest grades = new GradeRequest();
        grades.setCategoryId("g1");
        GradeRespone gradeResponse = send(grades, GradeRespone.class);
        // The first child category of the grade is the one whose word books are then requested.
        assertEquals("g1-b1", gradeResponse.getChildListCategory().get(0).getCategoryId());

        WordBookRequest books = new WordBookRequest();
        books.setCategoryId("g1-b1");
        WordBookRespone bookResponse = send(books, WordBookRespone.class);
        // The first word book reports three words, and its first corpus entry is the word whose
        // pronunciation is asked for next.
        assertEquals(3, bookResponse.getWordBooks().get(0).getTotalWordBookNum());
        assertEquals("apple", bookResponse.getWordBooks().get(0).getCorpus().get(0).getWord());

        GetEnglishPronouncingUrlRequest english = new GetEnglishPronouncingUrlRequest();
        english.setWord("apple");
        english.setType(1);
        String url = send(english, GetEnglishPronouncingUrlResponse.class).getUrl();
        // Type 1 gives the URL ending in the "uk" file for the word. The file itself is fetched
        // and checked as WAV.
        assertTrue(url.endsWith("en-apple-uk.wav"));
        assertEquals("RIFF", new String(fetch(url), 0, 4, StandardCharsets.US_ASCII));
        GetChinesePronouncingUrlRequest chinese = new GetChinesePronouncingUrlRequest();
        chinese.setWord("乐");
        chinese.setPinyin("yue4");
        // The Chinese reading is chosen by pinyin with its tone number, so the URL ends with that
        // pinyin.
        assertTrue(send(chinese, GetChinesePronouncingUrlResponse.class).getUrl().endsWith("zh-yue4.wav"));

        EngWordTestSpokenRequest silent = new EngWordTestSpokenRequest();
        silent.setRefText("apple");
        silent.setAudioData(pcm(1, 0));
        // One second of silence is refused with the no-speech code and not scored.
        assertEquals(LearnApi.NO_SPEECH, send(silent, EngWordTestSpokenRespone.class).getRtnCode());
        EngWordTestSpokenRequest spoken = new EngWordTestSpokenRequest();
        spoken.setRefText("apple");
        spoken.setAudioData(pcm(1, 8000));
        EngWordTestSpokenRespone scored = send(spoken, EngWordTestSpokenRespone.class);
        // The score comes back as a string. A one-second sine at amplitude 8000 must reach at
        // least 60.
        assertTrue(Integer.parseInt(scored.getOverallScore()) >= 60);

        ReportWordScoreRequest report = new ReportWordScoreRequest();
        report.setWord("apple");
        report.setScore(scored.getOverallScore());
        report.setUserRecordFileId(scored.getUserRecordFileId());
        // The score and record id from the spoken test are reported as they are, then read back
        // through the word's learning info.
        assertTrue(send(report, ResponseBean.class).isSuccess());
        WorkLearnInfoRequest info = new WorkLearnInfoRequest();
        info.setWord("apple");
        WordLearnInfoRespone learned = send(info, WordLearnInfoRespone.class);
        assertEquals(scored.getOverallScore(), learned.getWordInfo().getScore());
        assertEquals(scored.getUserRecordFileId(), learned.getWordInfo().getUserRecordFileId());
    }

    @Test
    public void scenarioSpeakingPractice() throws Exception {
        GetCategoryRequest category = new GetCategoryRequest();
        category.setCategoryId("s1");
        GetCategoryResponse categories = send(category, GetCategoryResponse.class);
        // The first sub-category of the scenario is the one whose sentences and spoken test
        // follow.
        assertEquals("s1-1", categories.getCategory().get(0).getCategoryId());

        GetCorpusRequest corpus = new GetCorpusRequest();
        corpus.setCategoryId("s1-1");
        GetCorpusResponse sentences = send(corpus, GetCorpusResponse.class);
        assertEquals(1, sentences.getCorpus().get(0).getOrder());

        StartSpokenTestRequest start = new StartSpokenTestRequest();
        start.setScenarioId("s1-1");
        start.setAssessmentType(StartSpokenTestRequest.FOLLOW_SENTENCE);
        // The session id returned here ties all the answers and the end call below into one test.
        String sessionId = send(start, StartSpokenTestResponse.class).getSessionId();
        // as the recorder sends them: slices of one recording, then an end piece flagged last
        String[] pieces = {pcm(1, 8000), pcm(1, 8000), Base64.getEncoder().encodeToString("AAAAAAA=".getBytes())};
        AnswerSpokenTestQuestionResponse estimate = null;
        // The pieces are sent in order with increasing order numbers, and only the final one
        // carries the last-piece flag. estimate keeps the reply to that final piece.
        for (int order = 0; order < pieces.length; order++) {
            AnswerSpokenTestQuestionRequest answer = new AnswerSpokenTestQuestionRequest();
            answer.setSessionId(sessionId);
            answer.setAudioId("a1");
            answer.setOrder(order);
            answer.setRefText("1");
            answer.setAudioData(pieces[order]);
            answer.setLastPieceFlag(order == pieces.length - 1);
            estimate = send(answer, AnswerSpokenTestQuestionResponse.class);
        }
        // The reply to the last piece judges each of the four words of the sentence in order.
        assertEquals(4, estimate.getEstimateResult().size());
        assertEquals("Hello", estimate.getEstimateResult().get(0).getWord());
        assertEquals("correct", estimate.getEstimateResult().get(3).getResult());
        AnswerSpokenTestQuestionRequest silent = new AnswerSpokenTestQuestionRequest();
        silent.setSessionId(sessionId);
        silent.setAudioId("a2");
        silent.setRefText("2");
        // A second sentence of two seconds of silence is sent as one last piece. Its first word is
        // judged incorrect.
        silent.setAudioData(pcm(2, 0));
        silent.setLastPieceFlag(true);
        assertEquals("incorrect", send(silent, AnswerSpokenTestQuestionResponse.class)
                .getEstimateResult().get(0).getResult());
        EndSpokenTestRequest end = new EndSpokenTestRequest();
        end.setSessionId(sessionId);
        end.setEndFlag(EndSpokenTestRequest.NORMAL_END);
        EndSpokenTestResponse report = send(end, EndSpokenTestResponse.class);
        // The report covers both sentences answered in the session, the one sent in pieces and the
        // silent one.
        assertEquals(2, report.getTestReport().getSentences().size());
        assertTrue(report.getTestReport().getOverallLevel() > 0);
        String word = Base64.getEncoder().encodeToString("apple".getBytes(StandardCharsets.UTF_8));
        // The report's base URL, joined by "|" to the base64 of a word, names a page. That page's
        // first item queries the word.
        assertEquals("apple", layout(page(report.getBaseUrl() + "|" + word), 0).getJSONObject(0).getString("query"));

        GetSpeakerListRequest speakers = new GetSpeakerListRequest();
        speakers.setType(2);
        assertEquals("amy", send(speakers, GetSpeakerListResponse.class).getData().getSpeakerList().get(0)
                .getSpeakerId());
    }

    @Test
    public void freeDialogue() throws Exception {
        GetIntentResourceRequest resource = new GetIntentResourceRequest();
        resource.setScenario(GetIntentResourceRequest.SCENARIO_FREE_DIALOGUE);
        GetIntentResourceResponse words = send(resource, GetIntentResourceResponse.class);
        // The free dialogue's leading words must not be empty, since they seed the first turn
        // below.
        assertFalse(words.getLeadingWords().isEmpty());

        // The request takes only a flag, so it reads its greeting and question from the dialogue
        // state, which must be set before each send.
        AiDialogueState.getInstance().setGreeting(words.getLeadingWords());
        AiDialogueState.getInstance().setQuestion("I like to eat apples");
        SendUserIntentResponse reply = send(new SendUserIntentRequest(false), SendUserIntentResponse.class);
        assertEquals("displayText", reply.getCommands().get(0).getType());
        assertEquals("What did you eat today?", reply.getReply().getText());
        assertTrue(new JSONObject(reply.getCommands().get(0).getCommand()).has("remark"));
        // The session payload from the reply becomes the greeting of the next turn, carrying the
        // dialogue forward.
        AiDialogueState.getInstance().setGreeting(reply.getSessionUpdate().getPayload());
        AiDialogueState.getInstance().setQuestion("bye");
        SendUserIntentResponse end = send(new SendUserIntentRequest(false), SendUserIntentResponse.class);
        // Saying "bye" makes the first command of the reply an end command.
        assertEquals("end", end.getCommands().get(0).getType());
    }

    @Test
    public void calendarsUserAndReports() throws Exception {
        GetCalendarListResponse list = send(new GetCalendarListRequest(), GetCalendarListResponse.class);
        // The first calendar's id is the one used for the detail and event queries below.
        assertEquals("cal-1", list.getCalendarList().get(0).getId());
        GetCalendarRequest one = new GetCalendarRequest();
        one.setCalendarId("cal-1");
        assertEquals("Asia/Shanghai", send(one, GetCalendarResponse.class).getCalendars().getTimeZone());
        ListEventsInstanceRequest events = new ListEventsInstanceRequest();
        events.setCalendarId("cal-1");
        events.setStartTime("2026-12-14T00:00:00+08:00");
        events.setEndTime("2026-12-20T23:59:59+08:00");
        events.setTimeZone("Asia/Shanghai");
        ListEventsInstanceResponse listed = send(events, ListEventsInstanceResponse.class);
        // The week asked for in the calendar's time zone holds six event instances.
        assertEquals(6, listed.getInstances().size());
        // the parsed instances, written back: what the timetable card reads from them
        JSONObject first = fields(listed).getJSONArray("instances").getJSONObject(0);
        assertEquals("Maths", first.getString("summary"));
        assertEquals("2026-12-14T08:00:00+08:00", first.getJSONObject("start").getString("dateTime"));
        assertEquals("2026-12-14T08:45:00+08:00", first.getJSONObject("end").getString("dateTime"));
        assertEquals("1", first.getJSONObject("extendProperties").getString("place"));

        GetUserDetailInfoResponse user = send(new GetUserDetailInfoRequest("10086"), GetUserDetailInfoResponse.class);
        assertEquals("Demo", user.getNickName());
        assertNotNull(user.getLoginUserName());
        // A crash report is accepted with a success reply.
        assertTrue(send(new CrashReportReqBean("boom"), ResponseBean.class).isSuccess());
    }
}
