/*
 * Drives the running app from outside, the way a second app and the system would. main runs the
 * single JUnit method under Robolectric. That method starts the stub server, points the app at it
 * and starts the app, then exercises each exposed entry point in turn. bind plays the system's
 * part in service binding, install registers packages with uids and signatures, transact sends an
 * AIDL-style parcel under a chosen calling uid, and callback returns a binder that prints what the
 * app writes back. The app answers on worker threads and the main looper, so every step ends in
 * idle, which advances the paused main looper in step with real time.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.educenter.service.protocol.MessageService;
import com.huawei.educenter.wear.aidl.RemoteSchoolTimetableService;
import com.huawei.educenter.wear.aidl.WordService;
import com.huawei.educenter.wear.aidl.bean.EnglishDicBean;
import com.huawei.educenter.wear.aidl.bean.EnglishVocabularyBookItem;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import server.StubServer;

/**
 * The other app's part, for README's caller command; not a test. While the app runs under
 * Robolectric against the stub server (StartApp's start first), it binds the word and timetable
 * services and calls them as an AIDL client does (interface token, arguments, callback binders that
 * read what the app's proxies write), asks the message service whether the agreement was accepted,
 * opens a deep link, reads through the file provider, and makes the app crash once. The host plays the system: it hands each bound service's binder to the
 * binder, and tells the app the caller's uid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallerApp {
    /** The caller listed in allowed_remote_service_caller, with the signature digested there. */
    static final String CALLER = "com.example.watchface";

    /**
     * Hex text passed to the Signature constructor in install; the second package in call gets a
     * different string, so the two callers differ by signature as well as by uid.
     */
    static final String CALLER_SIGNATURE = "3082010a0282010100c3";

    public static void main(String[] args) {
        // A first argument, if present and non-empty, becomes the account user property; otherwise
        // it is "alice".
        System.setProperty("educenter.account.user", args.length > 0 && !args[0].isEmpty() ? args[0] : "alice");
        // The platform's last handler: the process ends after an uncaught exception.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> System.out.println("process ends: " + e));
        // JUnitCore honours the @RunWith runner, so call gets Robolectric's sandboxed Android
        // environment even though it is started from main.
        Result result = new JUnitCore().run(CallerApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit status is 0 only when call finished without a failure; the traces are printed
        // first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void call() throws Exception {
        // Port 0 lets the stub server take any free port. Its base URL must be published as a
        // system property before StartApp starts, so that the app uses it from its first request.
        StubServer server = StubServer.fromSettings(0);
        server.start();
        System.setProperty("educenter.server.url", server.getBaseUrl());
        new StartApp().start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== word service");
        IBinder words = bind(app, WordService.class);
        // Uids 20001 and 20002 are the calling uids transact sets later; the shadow package
        // manager maps each of them to its package, and only the first is the listed caller.
        install(app, CALLER, 20001, CALLER_SIGNATURE);
        install(app, "com.example.other", 20002, "3082010a0282010100ff");
        String wordToken = "com.huawei.educenter.wear.aidl.IWordService";
        // Transaction code 1 carries only the access token and the callback; the grade callback
        // reads an int and then a HashMap, in that order.
        transact(words, 20001, 1, wordToken, "at-caller", null, callback("grades",
                "com.huawei.educenter.wear.aidl.IGradeDataCallBack", data -> data.readInt() + " " + data.readHashMap(null)));
        // Code 2 carries a string list of category ids between the token and the callback;
        // readWords decodes the answer.
        transact(words, 20001, 2, wordToken, "at-caller", Arrays.asList("g1-b1", "g1-b2"), callback("words",
                "com.huawei.educenter.wear.aidl.ICatalogueWordDataCallBack", CallerApp::readWords));
        transact(words, 20001, 3, wordToken, "at-caller", null, callback("vocabulary book",
                "com.huawei.educenter.wear.aidl.IEnglishWordBookCallBack", data -> data.readInt() + " "
                        + data.createTypedArrayList(EnglishVocabularyBookItem.CREATOR).stream().map(EnglishVocabularyBookItem::getSafeData).toList()));
        // The same request as the first, but from uid 20002, whose package is not the listed
        // caller, so the callback reads only a code.
        transact(words, 20002, 1, wordToken, "at-other", null, callback("unlisted caller",
                "com.huawei.educenter.wear.aidl.IGradeDataCallBack", data -> "code " + data.readInt()));

        System.out.println("== access token (the server ends the sessions)");
        // After the server ends its sessions, the same vocabulary-book request is read back as a
        // bare code, and the next print shows which access token the app kept.
        server.expireSessions();
        transact(words, 20001, 3, wordToken, "at-caller", null, callback("vocabulary book",
                "com.huawei.educenter.wear.aidl.IEnglishWordBookCallBack", data -> "code " + data.readInt()));
        System.out.println("access token stored: " + UserSession.getInstance().getAccessToken());

        System.out.println("== school timetable service");
        // With a null token and null categories, transact writes only the interface token and the
        // callback binder.
        transact(bind(app, RemoteSchoolTimetableService.class), 20001, 1,
                "com.huawei.educenter.wear.aidl.IRemoteSchoolTimetableService", null, null, callback("timetable card",
                        "com.huawei.educenter.wear.aidl.IRemoteCallBack", data -> {
                            // An int flag precedes the parcelled RemoteViews, and 0 means none
                            // follow.
                            if (data.readInt() == 0) {
                                return "no views";
                            }
                            // The views are applied into a throwaway FrameLayout so that their
                            // texts can be printed and their layout resource named.
                            RemoteViews views = RemoteViews.CREATOR.createFromParcel(data);
                            FrameLayout card = new FrameLayout(app);
                            card.addView(views.apply(app, card));
                            StartApp.printTexts(card);
                            return "layout " + app.getResources().getResourceEntryName(views.getLayoutId());
                        }));

        System.out.println("== agreement (message service)");
        Messenger agreement = new Messenger(bind(app, MessageService.class));
        // One-element array so that the handler lambda can store the answer the loop prints.
        String[] answer = new String[1];
        // Replies go to a handler on the main looper, so they arrive only while idle runs that
        // looper.
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper(), message -> {
            answer[0] = "agreed " + message.getData().getBoolean("PROTOCOL_CHOOSE_KEY");
            return true;
        }));
        // Sends two requests under the same key, one holding the key's own name and one another
        // string, and prints what each yields.
        for (String value : Arrays.asList("PROTOCOL_CHOOSE_KEY", "PROTOCOL_CHOICE")) {
            Message request = Message.obtain();
            request.getData().putString("PROTOCOL_CHOOSE_KEY", value);
            request.replyTo = replyTo;
            // Reset before each send, so that a request with no reply prints "no answer" instead
            // of the previous answer.
            answer[0] = "no answer";
            agreement.send(request);
            idle(5);
            System.out.println("asked with " + value + ": " + answer[0]);
        }

        System.out.println("== deep link");
        // The activityName and params values are URL-encoded because they contain '|' and JSON
        // punctuation.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("educenter://com.huawei.educenter.wear?activityName="
                + Uri.encode("activityUri|appdetail.activity") + "&params="
                + Uri.encode("[{\"name\":\"uri\",\"type\":\"String\",\"value\":\"courselist\"}]")));
        link.setPackage(app.getPackageName());
        // The package manager resolves the link to one of the app's activities; the copy gets that
        // explicit component so Robolectric can build that class with the same data.
        Intent resolved = new Intent(link).setComponent(new ComponentName(app,
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name));
        Activity extern = Robolectric.buildActivity(Class.forName(resolved.getComponent().getClassName())
                .asSubclass(Activity.class), resolved).setup().get();
        idle(10);
        // The intent the link activity started, or null if it started none within the idle time.
        Intent opened = shadowOf(extern).getNextStartedActivity();
        System.out.println("opened: " + (opened == null ? null : opened.getComponent().getClassName())
                + ", link page finished: " + extern.isFinishing());
        if (opened != null) {
            Activity page = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                    .asSubclass(Activity.class), opened).setup().get();
            idle(20);
            StartApp.printTexts(page.getWindow().getDecorView());
        }

        System.out.println("== file provider");
        // The file is written under the app's files directory before the provider is asked about
        // it; the URI's files segment and file name point to it.
        File shared = new File(app.getFilesDir(), "lessons.zip");
        Files.write(shared.toPath(), "lesson pack".getBytes(StandardCharsets.UTF_8));
        Uri uri = Uri.parse("content://com.huawei.educenter.wear.commonfileprovider/files/lessons.zip");
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            // Only the first row is read, column 0 as text and column 1 as a byte count.
            cursor.moveToFirst();
            System.out.println("query: " + cursor.getString(0) + ", " + cursor.getLong(1) + " bytes");
        }
        // The descriptors stay open: closing one needs java.io internals that JDK 17 keeps closed.
        ParcelFileDescriptor read = app.getContentResolver().openFileDescriptor(uri, "r");
        System.out.println("read: " + new String(new FileInputStream(read.getFileDescriptor()).readAllBytes(), StandardCharsets.UTF_8));
        // The insert and the "w" open show how the provider handles writes; an IOException on the
        // write path is printed as a refusal and does not fail call.
        System.out.println("insert: " + app.getContentResolver().insert(uri, new ContentValues()));
        try {
            new FileOutputStream(app.getContentResolver().openFileDescriptor(uri, "w").getFileDescriptor()).write(1);
            System.out.println("write: done");
        } catch (IOException e) {
            System.out.println("write refused: " + e.getMessage());
        }

        System.out.println("== crash");
        // The exception on this named thread is uncaught, so it reaches whichever default handler
        // is installed at that point. join waits for the thread, and idle gives the main looper
        // time to run anything posted in response before the server stops.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("caller sent a bad lesson id");
        }, "lesson-loader");
        crash.start();
        crash.join();
        idle(10);
        server.stop();
    }

    /** As the system binds a service: creates it, hands its binder to the caller's connection. */
    private static IBinder bind(Application app, Class<?> service) {
        ComponentName name = new ComponentName(app, service.getName());
        Intent intent = new Intent().setComponent(name);
        // Robolectric creates the service and onBind returns its binder. Registering that binder
        // for the component makes bindService deliver the same binder to the connection.
        IBinder binder = Robolectric.buildService(service.asSubclass(android.app.Service.class), intent)
                .create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        IBinder[] connected = new IBinder[1];
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                connected[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        }, Context.BIND_AUTO_CREATE);
        // onServiceConnected is posted to the main looper; without this idle, connected would
        // still be empty and bind would return null.
        shadowOf(Looper.getMainLooper()).idle();
        return connected[0];
    }

    /** An installed app: its package under its uid, signed with the given signature. */
    public static void install(Application app, String packageName, int uid, String signature) {
        // Each install registers a package whose applicationInfo carries the uid and whose only
        // signature is the given hex text.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.signatures = new Signature[] {new Signature(signature)};
        shadowOf(app.getPackageManager()).installPackage(info);
        // Maps the uid back to the package, so a lookup of packages for the calling uid finds it.
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, packageName);
    }

    /** One call as the caller's AIDL proxy makes it, from the caller's uid; the answer comes back through the callback. */
    private static void transact(IBinder service, int uid, int code, String descriptor, String token,
            List<String> categories, IBinder callback) throws Exception {
        // Argument order is interface token, then access token, then category list, then callback
        // binder. A null token or null category list is left out entirely, which is how the
        // timetable call sends only the callback.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        if (token != null) {
            data.writeString(token);
        }
        if (categories != null) {
            data.writeStringList(categories);
        }
        data.writeStrongBinder(callback);
        // The calling uid is set only around this transact and reset in finally, so later code
        // sees the default uid again.
        ShadowBinder.setCallingUid(uid);
        try {
            service.transact(code, data, reply, 0);
            // readException rethrows an exception the service wrote into the reply, so a failing
            // call fails the test.
            reply.readException();
        } finally {
            ShadowBinder.reset();
            data.recycle();
            reply.recycle();
        }
        // The answer reaches the callback later, possibly after server requests, so the main
        // looper runs for 25 steps of 100 ms.
        idle(25);
    }

    /** A callback binder of the caller: reads what the app's proxy writes (code 1) and prints it. */
    private static IBinder callback(String what, String descriptor, Function<Parcel, String> read) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface checks the token the app's proxy wrote and leaves the parcel at
                // the first argument for read.
                data.enforceInterface(descriptor);
                System.out.println(what + ": " + read.apply(data));
                reply.writeNoException();
                return true;
            }
        };
    }

    /**
     * Reads an int code, an int count and, for each entry, a string key and a typed list of
     * dictionary beans, keeping only their words; for example, a count of 2 gives "code 0, k1:
     * [w1, w2], k2: []".
     */
    private static String readWords(Parcel data) {
        StringBuilder text = new StringBuilder("code " + data.readInt());
        for (int i = data.readInt(); i > 0; i--) {
            text.append(", ").append(data.readString()).append(": ")
                    .append(data.createTypedArrayList(EnglishDicBean.CREATOR).stream().map(EnglishDicBean::getWord).toList());
        }
        return text.toString();
    }

    /** Runs the main thread, its clock kept with the real one, while the app's workers talk to the stub server. */
    private static void idle(int steps) throws InterruptedException {
        for (int step = 0; step < steps; step++) {
            // idleFor advances the main looper's clock by 100 ms and runs whatever became due,
            // while the sleep gives worker threads the same 100 ms of real time. Delayed messages
            // and network answers therefore keep pace, and steps times 100 ms bounds the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
