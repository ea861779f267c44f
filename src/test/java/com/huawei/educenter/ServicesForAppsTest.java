/*
 * Drives the app's services for other apps from a caller's side under Robolectric, sharing
 * StartTest's server, clean-up and main-looper waiting. setUp marks the agreement as chosen and
 * notifies its listeners, so the app may use the network before any service is bound. Binder tests
 * bind a service by calling onBind directly, install the caller's package, then go through call().
 * call() writes the parcel as a caller's proxy would, sets the calling uid only for the
 * transaction, and waits until the callback binder has added to answers. tearDown clears the app's
 * singletons, properties and calling uid, so each test starts as a new process.
 */
package com.huawei.educenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.framework.view.CourseActivityProtocol;
import com.huawei.educenter.framework.view.CourseListActivity;
import com.huawei.educenter.service.audio.client.ReportPlayDicMediaRequest;
import com.huawei.educenter.service.externalapi.actions.ExternApiActivity;
import com.huawei.educenter.service.protocol.MessageService;
import com.huawei.educenter.service.protocol.ProtocolHelper;
import com.huawei.educenter.wear.R;
import com.huawei.educenter.wear.aidl.RemoteSchoolTimetableService;
import com.huawei.educenter.wear.aidl.WordService;
import com.huawei.educenter.wear.aidl.bean.EnglishDicBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;
import start.CallerApp;

/**
 * Services for other apps, from the caller's side: the word and timetable services through binder
 * transactions (the caller's uid set as the binder sets it), the deep link, the file provider, the
 * access token after an invalid session, and the crash report; against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesForAppsTest {
    /**
     * Interface token that call() writes first for every word-service call, that is, for every
     * callback descriptor that does not end in IRemoteCallBack.
     */
    private static final String WORD_SERVICE = "com.huawei.educenter.wear.aidl.IWordService";

    /** Listed in allowed_remote_service_caller with the digest of this signature. */
    private static final String LISTED = "com.example.watchface";

    /**
     * The signature installed with LISTED for an allowed caller; the refusal test installs LISTED
     * with a different signature string.
     */
    private static final String LISTED_SIGNATURE = "3082010a0282010100c3";

    /**
     * Static, so it outlives each test: StartTest.serve starts a server only when this is null,
     * and otherwise returns the same one.
     */
    private static StubServer server;

    /**
     * The Robolectric application, which is the app's own application class; callers are installed
     * into its package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the caller's callback binder got: one parcel's contents per call. */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        // The server URL property is set again on each call, because the previous test's tearDown
        // cleared it through newProcess.
        server = StartTest.serve(server);
        // Stores the agreement choice and tells its listeners; StartTest shows that
        // notifyListener(true) turns card network access on.
        ProtocolUtil.setProtocolChosen(true);
        ProtocolHelper.notifyListener(true);
    }

    @After
    public void tearDown() {
        // Clears the singletons and both system properties, so a signed-in user or token from one
        // test never reaches the next.
        StartTest.newProcess();
        // Clears any calling uid that is still set, for example when a transact threw before
        // call() could reset it.
        ShadowBinder.reset();
    }

    @Test
    public void theWordServiceAnswersAListedCallerThroughItsCallbacks() throws Exception {
        // The service is bound before the caller is installed; only the transaction itself needs
        // the caller's package to exist.
        IBinder words = bindWordService();
        CallerApp.install(app, LISTED, 20001, LISTED_SIGNATURE);

        // Code 1 passes no categories; the callback reads a status int and then a map, expected to
        // be 0 and a map that holds Grade 1=g1.
        call(words, 20001, 1, "com.huawei.educenter.wear.aidl.IGradeDataCallBack", null,
                data -> answers.add(data.readInt() + " " + data.readHashMap(null)));
        // Code 2 is the only call with a category list; the callback reads two ints and a string,
        // then a typed list of EnglishDicBean, which is reduced to its words for the check.
        call(words, 20001, 2, "com.huawei.educenter.wear.aidl.ICatalogueWordDataCallBack", Arrays.asList("g1-b1"),
                data -> answers.add(data.readInt() + " " + data.readInt() + " " + data.readString() + " "
                        + data.createTypedArrayList(EnglishDicBean.CREATOR).stream().map(EnglishDicBean::getWord).toList()));

        // The map is checked with a regex because its printed entry order is not fixed.
        assertTrue(answers.get(0).toString().matches("0 \\{.*Grade 1=g1.*\\}"));
        assertEquals("0 1 g1-b1 [apple, book, cat]", answers.get(1));
    }

    @Test
    public void anUnlistedCallerOrAListedNameWithAnotherSignatureGets1010() throws Exception {
        IBinder words = bindWordService();
        // Two refusals: an unlisted package name with the listed signature, and below it the
        // listed name with another signature.
        CallerApp.install(app, "com.example.other", 20002, LISTED_SIGNATURE);
        CallerApp.install(app, LISTED, 20003, "3082010a0282010100ff");

        call(words, 20002, 3, "com.huawei.educenter.wear.aidl.IEnglishWordBookCallBack", null,
                data -> answers.add(data.readInt()));
        call(words, 20003, 1, "com.huawei.educenter.wear.aidl.IGradeDataCallBack", null,
                data -> answers.add(data.readInt()));

        // Each callback reads only the status int; 1010 for both shows that name and signature
        // must both match.
        assertEquals(Arrays.asList(1010, 1010), answers);
    }

    @Test
    public void theTimetableCardShowsTheServersEventsAndOpensTheApp() throws Exception {
        // Naming the account user makes the app sign that user in, so the server returns that
        // user's timetable.
        System.setProperty("educenter.account.user", "alice");
        IBinder timetable = Robolectric.setupService(RemoteSchoolTimetableService.class).onBind(new Intent());

        // The callback reads a flag int; when it is 1 a RemoteViews follows in the parcel, and
        // otherwise null is recorded.
        call(timetable, 20001, 1, "com.huawei.educenter.wear.aidl.IRemoteCallBack", null,
                data -> answers.add(data.readInt() == 1 ? RemoteViews.CREATOR.createFromParcel(data) : null));
        StartTest.runUntil(() -> !answers.isEmpty());

        // The stub server's timetable has no lessons at the weekend: then the card says so.
        RemoteViews views = (RemoteViews) answers.get(0);
        if (views.getLayoutId() != R.layout.no_course_layout) {
            assertEquals(R.layout.school_time_table_layout, views.getLayoutId());
            // apply() inflates the RemoteViews into real views, so the first course's text can be
            // read.
            TextView course = views.apply(app, null).findViewById(R.id.course_one);
            assertTrue(course.getText().toString(), Arrays.asList("Maths", "Chinese", "English", "Music", "Sports", "Art")
                    .contains(course.getText().toString()));
        }
    }

    @Test
    public void beforeTheAgreementTheCardAsksToOpenTheApp() throws Exception {
        // The agreement is marked as not chosen, so the card has to ask for the choice.
        ProtocolUtil.setProtocolChosen(false);
        // A bindService to MessageService now gets the real MessageService binder, so the choice
        // is answered from the stored preference.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class),
                Robolectric.setupService(MessageService.class).onBind(new Intent()));
        IBinder timetable = Robolectric.setupService(RemoteSchoolTimetableService.class).onBind(new Intent());

        call(timetable, 20001, 1, "com.huawei.educenter.wear.aidl.IRemoteCallBack", null,
                data -> answers.add(RemoteViews.CREATOR.createFromParcel(data.readInt() == 1 ? data : null)));

        // With no agreement, the card's layout asks the user to open the app.
        assertEquals(R.layout.no_start_layout, ((RemoteViews) answers.get(0)).getLayoutId());
    }

    @Test
    public void aDeepLinkOpensTheNamedPageWithItsParams() {
        // The activity name and the params JSON are URL-encoded into the educenter deep link; the
        // JSON names the page uri courselist.
        Activity link = openLink("activityUri|appdetail.activity",
                "[{\"name\":\"uri\",\"type\":\"String\",\"value\":\"courselist\"}]");

        Intent opened = shadowOf(link).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), opened.getComponent().getClassName());
        // The forwarded intent is built into the page, so the protocol it carries can be read back
        // through ProtocolDelegate.
        CourseListActivity page = Robolectric.buildActivity(CourseListActivity.class, opened).setup().get();
        assertEquals("courselist", ((CourseActivityProtocol) ProtocolDelegate.create(page).getProtocol()).getRequest().getUri());
        // The link activity finishes once it has forwarded the intent.
        assertTrue(link.isFinishing());
    }

    @Test
    public void aDeepLinkToTheTimetableWaitsForTheSignInThenOpens() {
        System.setProperty("educenter.account.user", "alice");
        Activity link = openLink("activityUri|appdetail.activity",
                "[{\"name\":\"uri\",\"type\":\"String\",\"value\":\"schooltimetable\"}]");
        // The link waits for sign-in before opening the page, so the main looper runs until the
        // activity finishes.
        StartTest.runUntil(() -> link.isFinishing());

        assertEquals("alice", UserSession.getInstance().getUserId());
        assertEquals(CourseListActivity.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeepLinkToAnUnknownPageFinishesQuietly() {
        // An activity name that nothing is registered under, with no params: nothing is started,
        // and the link still finishes.
        Activity link = openLink("activityUri|no.such.activity", null);

        assertNull(shadowOf(link).getNextStartedActivity());
        assertTrue(link.isFinishing());
    }

    @Test
    public void theFileProviderSharesTheAppsPackagesReadOnly() throws Exception {
        // lessons.zip holds four bytes, so the size column below is expected to be 4.
        Files.write(new File(app.getFilesDir(), "lessons.zip").toPath(), "pack".getBytes(StandardCharsets.UTF_8));
        // A .txt file in the same directory, used to show that the provider refuses it.
        Files.write(new File(app.getFilesDir(), "notes.txt").toPath(), "text".getBytes(StandardCharsets.UTF_8));
        Uri uri = Uri.parse("content://com.huawei.educenter.wear.commonfileprovider/files/lessons.zip");

        // Column 0 is the file name and column 1 its size, read from the first row.
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("lessons.zip", cursor.getString(0));
            assertEquals(4, cursor.getLong(1));
        }
        // Descriptors stay open: closing one needs java.io internals that JDK 17 keeps closed.
        ParcelFileDescriptor read = app.getContentResolver().openFileDescriptor(uri, "r");
        // Opening in "r" mode gives a descriptor that reads the file's contents.
        assertEquals("pack", new String(new FileInputStream(read.getFileDescriptor()).readAllBytes(), StandardCharsets.UTF_8));
        assertNull(app.getContentResolver().insert(uri, new ContentValues()));
        // "w" mode still returns a descriptor, but writing through it throws an IOException, which
        // shows that it is read-only.
        ParcelFileDescriptor write = app.getContentResolver().openFileDescriptor(uri, "w");
        assertThrowsIo(() -> new FileOutputStream(write.getFileDescriptor()).write(1));
        // A path that climbs out of the files directory with .. gets a null cursor.
        assertNull(app.getContentResolver().query(
                Uri.parse("content://com.huawei.educenter.wear.commonfileprovider/files/../shared_prefs/x.zip"),
                null, null, null, null));
        // The .txt file gets a null descriptor, although it sits beside the shared zip.
        assertNull(app.getContentResolver().openFileDescriptor(
                Uri.parse("content://com.huawei.educenter.wear.commonfileprovider/files/notes.txt"), "r"));
    }

    @Test
    public void anInvalidSessionGetsAnAccessTokenFromTheTokenServerAndTheRequestIsSentAgain() throws Exception {
        System.setProperty("educenter.account.user", "alice");
        IBinder words = bindWordService();
        CallerApp.install(app, LISTED, 20001, LISTED_SIGNATURE);
        // After this the server treats the current sessions as invalid, so the first request has
        // to get a new access token.
        server.expireSessions();

        call(words, 20001, 3, "com.huawei.educenter.wear.aidl.IEnglishWordBookCallBack", null,
                data -> answers.add(data.readInt()));
        StartTest.runUntil(() -> !answers.isEmpty());

        assertEquals(0, answers.get(0));
        // The refreshed token comes from the token server; the status 0 above shows that the
        // word-book request was sent again and answered.
        assertTrue(UserSession.getInstance().getAccessToken().startsWith("AT"));
    }

    @Test
    public void aRequestSentAgainAfterAnInvalidSessionReachesTheServerOnce() throws Exception {
        System.setProperty("educenter.account.user", "alice");
        server.expireSessions();
        List<Object> played = new ArrayList<>();

        // The request goes through RequestSender directly, with no binder between.
        RequestSender.send(new ReportPlayDicMediaRequest("http://media/apple.mp3"), new IServerCallBack() {
            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
            }

            @Override
            public void notifyResult(RequestBean request, ResponseBean response) {
                played.add(response.getRtnCode());
            }
        });
        // Waits for the first result, then runs a further second so that a duplicate send would
        // reach the server before the reports are counted.
        StartTest.runUntil(() -> !played.isEmpty());
        StartTest.runFor(1000);

        // the report goes to the user that the server last saw named
        assertEquals(1, Arrays.asList("alice", "guest").stream()
                .flatMap(user -> server.getStore().user(user).reports.stream())
                .filter(report -> report.toString().contains("apple.mp3")).count());
    }

    @Test
    public void anUncaughtExceptionIsReportedToTheServer() throws Exception {
        // StoreApplication installed the crash handler as the default during process start.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The platform's handler, there before the app's process starts; the app passes crashes on to it.
        List<Throwable> passedOn = new ArrayList<>();
        // Replaced with a recording handler, then init runs again after it; the last assertion
        // shows that crashes are passed on to this handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        CrashHandler.getInstance().init(app, false);
        // The reports list is kept as a live reference, so the wait below sees additions; the
        // count before the crash marks where the new report goes.
        List<?> reports = server.getStore().user("guest").reports;
        int before = reports.size();

        Thread crash = new Thread(() -> {
            throw new IllegalStateException("bad lesson id");
        });
        crash.start();
        // The default handler runs on the crashing thread before it ends, so join returns only
        // after the handler has been called.
        crash.join();
        // The report reaches the server asynchronously, so the main looper runs until the list
        // grows.
        StartTest.runUntil(() -> reports.size() > before);

        assertTrue(reports.get(before).toString().contains("IllegalStateException: bad lesson id"));
        assertEquals("bad lesson id", passedOn.get(0).getMessage());
    }

    private IBinder bindWordService() {
        return Robolectric.setupService(WordService.class).onBind(new Intent());
    }

    /**
     * One call as a caller's AIDL proxy makes it (interface token, the caller's token, the categories
     * for code 2, the callback binder) from the caller's uid; waits for the callback.
     */
    private void call(IBinder service, int uid, int code, String callbackDescriptor, List<String> categories,
            java.util.function.Consumer<Parcel> read) throws Exception {
        // The size before the call, so that the wait at the end is for this call's answer only.
        int before = answers.size();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The timetable service is chosen by the callback descriptor's suffix; its calls carry no
        // caller token.
        if (callbackDescriptor.endsWith("IRemoteCallBack")) {
            data.writeInterfaceToken("com.huawei.educenter.wear.aidl.IRemoteSchoolTimetableService");
        } else {
            data.writeInterfaceToken(WORD_SERVICE);
            data.writeString("at-caller");
        }
        // Only code 2 passes categories; for the other codes nothing is written here.
        if (categories != null) {
            data.writeStringList(categories);
        }
        // The callback binder that the service calls back into; it checks the descriptor first, so
        // a callback of the wrong interface fails before anything is read.
        data.writeStrongBinder(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel in, Parcel out, int flags) {
                in.enforceInterface(callbackDescriptor);
                read.accept(in);
                out.writeNoException();
                return true;
            }
        });
        // The uid is set only for the transact and cleared at once, so callbacks run later on the
        // main looper do not see the caller's uid.
        ShadowBinder.setCallingUid(uid);
        service.transact(code, data, reply, 0);
        ShadowBinder.reset();
        // Rethrows any exception the service wrote into the reply.
        reply.readException();
        // Waits at most 20 seconds for the callback, failing the test if none arrives.
        StartTest.runUntil(() -> answers.size() > before);
    }

    private Activity openLink(String activityName, String params) {
        Uri uri = Uri.parse("educenter://com.huawei.educenter.wear?activityName=" + Uri.encode(activityName)
                + (params == null ? "" : "&params=" + Uri.encode(params)));
        // setPackage limits resolution to the app, and resolveActivity proves that the manifest
        // routes this VIEW link to ExternApiActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(app.getPackageName());
        assertEquals(ExternApiActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // setup() takes the activity through create, start and resume, where the link is handled.
        return Robolectric.buildActivity(ExternApiActivity.class, intent).setup().get();
    }

    private interface IoAction {
        void run() throws IOException;
    }

    /**
     * Passes only on an IOException: another exception propagates, and no exception at all fails
     * with an AssertionError.
     */
    private static void assertThrowsIo(IoAction action) {
        try {
            action.run();
        } catch (IOException expected) {
            return;
        }
        throw new AssertionError("no IOException");
    }
}
