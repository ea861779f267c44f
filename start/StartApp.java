/*
 * Runs the app end to end under Robolectric as a console program. main starts the stub server,
 * publishes its URL as a property and runs the one test method through JUnit; the test's result
 * becomes the exit status. The test opens the launcher activity, then loops one screen at a time:
 * run advances the main looper and real time, opens activities the app starts and unwinds finished
 * ones; the screen is then printed and saved, and one tap is made. The controller stack and
 * requestCodes, shared by open and run, stand in for the system's task.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDisplayEventReceiver;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.res.android.NativeObjRegistry;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import server.StubServer;

/**
 * The host of README's start command; not a test. Starts the stub server, then the app under
 * Robolectric as the manifest declares it (the Application, then the launcher activity), lets it
 * run and shows each screen (a dialog when one is up): prints its texts and the toasts shown, and
 * writes a screenshot to target/start-N.png. Where the screen asks, the host clicks the confirming
 * button (the agreement's Agree, the mobile data dialog's OK); else it makes the next of the
 * user's taps (start.taps), and the run goes on until the taps are made. What the speech engine
 * says is printed as it is said.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Speaker.class)
public class StartApp {
    /**
     * Settings (system properties, README): start.taps, the taps a user makes, separated by ';'
     * (NAME@P% drags to P % of the view's width; `swipe up` scrolls a list; `notification` shows
     * the app's last notification and makes the next tap on it);
     * educenter.account.user, educenter.camera.image and educenter.asr.text for the stand-ins;
     * educenter.mic.wav, the recordings the microphone hears, one a recording, separated by ','.
     * An empty setting is unset.
     */
    public static void main(String[] args) throws IOException {
        // Blank values of these three are removed so they read like missing ones; the two list
        // settings need no clearing because start drops their empty entries itself.
        for (String key : new String[] {"educenter.account.user", "educenter.camera.image", "educenter.asr.text"}) {
            if (System.getProperty(key, "").isEmpty()) {
                System.clearProperty(key);
            }
        }
        // The server is up before the test runs, so its base URL is already in
        // educenter.server.url when the app starts.
        StubServer server = StubServer.fromSettings(0);
        server.start();
        System.setProperty("educenter.server.url", server.getBaseUrl());
        // JUnitCore uses the class's RobolectricTestRunner; a failing test does not throw here but
        // comes back in the result.
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        // Exit status 0 only when the test passed; System.exit also ends the JVM while other
        // threads are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The activities the app has started, the one shown last; the host finishes them as the
     * system would (pause, stop, destroy), and the one below comes back.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /**
     * The request code of each activity that its caller started for a result.
     */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    /**
     * How many toasts have been printed so far; run compares it with ShadowToast's count to detect
     * new ones.
     */
    private int toastsShown;

    /**
     * The last TextToSpeech instance seen, and how many of its spoken texts are already printed;
     * both are reset when the app creates another instance.
     */
    private TextToSpeech speaker;

    private int textsSpoken;

    /**
     * Each pass of the loop is one screen and at most one action. The loop ends when the stack
     * empties, or when there is no confirm button and no tap left; in the latter case activities
     * stay alive and the test passes.
     */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installed before the app starts, so every MediaPlayer it makes gets WAV durations.
        Speaker.install();
        Microphone.hear(Arrays.stream(System.getProperty("educenter.mic.wav", "").split(","))
                .filter(wav -> !wav.isEmpty()).map(Paths::get).toArray(Path[]::new));
        Deque<String> taps = new ArrayDeque<>();
        // Example: "Agree; swipe up; ;Next" gives the queue Agree, swipe up, Next, with blanks
        // dropped and spaces trimmed.
        for (String tap : System.getProperty("start.taps", "").split(";")) {
            if (!tap.trim().isEmpty()) {
                taps.add(tap.trim());
            }
        }
        // Done before the first activity exists, so binds made while it is created already find
        // their binder.
        bindableServices(app);
        // -1: the launcher activity has no caller waiting for a result.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        for (int screen = 1; !stack.isEmpty(); screen++) {
            run(app);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog may return a dialog already dismissed, hence the isShowing check; a
            // showing dialog takes precedence over the activity.
            Window window = dialog != null && dialog.isShowing() ? dialog.getWindow() : stack.peek().get().getWindow();
            show(window.getDecorView(), screen, window == stack.peek().get().getWindow()
                    ? stack.peek().get().getClass().getName() : "dialog");
            // A confirm button outranks the tap list and takes no tap from it.
            View confirm = find(window, app, "privacy_positive_button");
            confirm = confirm == null ? find(window, app, "btn_mobile_network_ok") : confirm;
            String tap = confirm != null ? null : taps.poll();
            if (confirm == null && tap == null) {
                return;
            }
            if ("wait".equals(tap)) {
                // the user waits while the app works on (a recording, a reply)
                System.out.println("tap: wait");
                // No action this pass: the next pass runs the app for another five seconds.
                continue;
            }
            if ("back".equals(tap)) {
                System.out.println("tap: back");
                // Activity and Dialog both implement Window.Callback; the key goes down and then
                // up, as a device sends it.
                Object target = window == stack.peek().get().getWindow() ? stack.peek().get() : dialog;
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    ((Window.Callback) target).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                }
                continue;
            }
            if (tap != null && tap.startsWith("swipe ")) {
                System.out.println("tap: " + tap);
                // "swipe up" and "swipe left" give -1, anything else 1; left or right makes the
                // drag horizontal. For example, "swipe down" gives 1 and a vertical drag.
                swipe(window.getDecorView(), tap.endsWith("up") || tap.endsWith("left") ? -1 : 1,
                        tap.endsWith("left") || tap.endsWith("right"));
                continue;
            }
            if ("notification".equals(tap)) {
                // the user pulls the shade down: the app's last notification shows, the next tap is on it
                System.out.println("tap: " + tap);
                // Needs at least one posted notification; with none, get(-1) throws.
                List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
                View shade = all.get(all.size() - 1).contentView.apply(app, new FrameLayout(app));
                // Measured exactly to the screen's width and at most its height, then laid out at
                // the origin, so show draws it at its own size.
                shade.measure(View.MeasureSpec.makeMeasureSpec(window.getDecorView().getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(window.getDecorView().getHeight(), View.MeasureSpec.AT_MOST));
                shade.layout(0, 0, shade.getMeasuredWidth(), shade.getMeasuredHeight());
                // The shade gets its own screenshot number, so the files stay in order.
                show(shade, ++screen, "notification");
                tap = taps.poll();
                // The tap is searched only in the shade and is used up even when nothing matches.
                View target = tap == null ? null : find(shade, tap, app);
                if (target != null) {
                    System.out.println("tap: " + tap);
                    target.performClick();
                }
                continue;
            }
            // Example: "Volume@75%" gives the name Volume; lastIndexOf keeps an '@' that is part
            // of the name.
            String drag = tap != null && tap.matches(".+@\\d+%") ? tap.substring(0, tap.lastIndexOf('@')) : null;
            View view = confirm != null ? confirm : find(window.getDecorView(), drag != null ? drag : tap, app);
            // Only when nothing shown matches are lists scrolled through, since scrolling moves
            // them.
            view = view != null ? view : scrollTo(window.getDecorView(), window.getDecorView(), drag != null ? drag : tap, app);
            if (view != null && drag != null) {
                // NAME@P%: the finger goes down on the view at P % of its width and lifts there
                System.out.println("tap: " + tap);
                // Example: a 200-pixel-wide view and 75% give 200 × 75 / 100f = 150.0, at half the
                // view's height.
                float x = view.getWidth() * Integer.parseInt(tap.substring(tap.lastIndexOf('@') + 1, tap.length() - 1)) / 100f;
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    // Sent to the view itself, so the coordinates are in the view's own space.
                    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2f, 0));
                }
                continue;
            }
            if (view == null) {
                // The AssertionError fails the test; main prints its trace and exits with 1.
                throw new AssertionError("tap: nothing on the screen shows " + tap);
            }
            // A text usually sits inside a clickable row, so the click goes to the nearest
            // ancestor with a listener. Failing that, it goes to the topmost View.
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            // With no tap, the cast needs the confirm view to be a TextView.
            System.out.println("tap: " + (tap != null ? tap : ((TextView) confirm).getText()));
            view.performClick();
        }
    }

    /**
     * A finger drag over the middle of the screen, 3/4 of its height (or width) up or left (-1),
     * down or right (1), held a moment before it lifts. Frames wait while the finger is down:
     * Robolectric would run an animation that a move starts to its end at the next frame, where a
     * device's next move comes first.
     */
    public static void swipe(View root, int direction, boolean across) {
        int size = across ? root.getWidth() : root.getHeight();
        // Example: height 400 and up (-1): from = 400 × 7 / 8 = 350, to = 350 − 300 = 50; down
        // starts at 50 and ends at 350.
        float from = size * (direction < 0 ? 7 : 1) / 8f;
        float to = from + direction * size * 3 / 4f;
        float middle = (across ? root.getHeight() : root.getWidth()) / 2f;
        // Event times are fixed 30 ms steps from this start, whatever time the idle below adds.
        long time = android.os.SystemClock.uptimeMillis();
        // Robolectric hands a vsync asked for while frames wait to the first choreographer in its line;
        // the main thread's goes first, before another thread's (ExoPlayer's frame release thread)
        long receiver = ReflectionHelpers.getField(ReflectionHelpers.getField(Choreographer.getInstance(), "mDisplayEventReceiver"),
                "mReceiverPtr");
        // The main Choreographer's receiver pointer gives its shadow in Robolectric's registry,
        // and that shadow's clock listener; it is removed and put back at index 0, so it is never
        // listed twice.
        NativeObjRegistry<?> receivers = ReflectionHelpers.getStaticField(ShadowDisplayEventReceiver.class, "nativeObjRegistry");
        Object mainThreadVsync = ReflectionHelpers.getField(receivers.getNativeObject(receiver), "clockListener");
        List<Object> line = ReflectionHelpers.getStaticField(ShadowPausedSystemClock.class, "staticListeners");
        line.remove(mainThreadVsync);
        line.add(0, mainThreadVsync);
        // Paired with setPaused(false) at the end; any step added between must keep that pairing.
        ShadowChoreographer.setPaused(true);
        for (int step = 0; step <= 11; step++) {
            // Steps 1 to 10 move in tenths of the distance; step 11 repeats the end point for
            // ACTION_UP, 330 ms after the down.
            float at = from + (to - from) * Math.min(step, 10) / 10;
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            if (step == 11) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 30, action, across ? at : middle,
                    across ? middle : at, 0));
        }
        ShadowChoreographer.setPaused(false);
    }

    /**
     * As a user scrolls a list to what they look for: the view of the tap that a list of the screen
     * shows once scrolled to one of its items, or null.
     */
    private static View scrollTo(View root, View view, String tap, Application app) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            // The first shown item's adapter position, kept for the restore below; it is -1 for a
            // child being removed, hence the max.
            int shown = list.getChildCount() > 0 ? list.getChildAdapterPosition(list.getChildAt(0)) : 0;
            // Each position costs a 100 ms idle so the list lays out. The search starts from root,
            // so a match anywhere on the screen counts.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                View found = find(root, tap, app);
                if (found != null) {
                    return found;
                }
            }
            // not in this list: it shows what it showed before (the view may be in a list inside it)
            list.scrollToPosition(Math.max(shown, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Children are searched too, so a list nested in another is tried after the outer one is
        // restored.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrollTo(root, ((ViewGroup) view).getChildAt(i), tap, app);
            if (found != null) {
                return found;
            }
        }
        return null;

    }

    /**
     * As the system does when the app binds one of its own (not exported) services: the service is
     * created and its binder handed to the connection.
     */
    public static void bindableServices(Application app) throws Exception {
        for (ServiceInfo service : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES).services) {
            // Exported services are skipped and left to the system's normal binding.
            if (service.exported) {
                // bound by other apps (start/CallerApp)
                continue;
            }
            Intent intent = new Intent().setClassName(app, service.name);
            // Each service is created once, now, and onBind runs once; its binder is what a later
            // bindService for this intent's component receives. A manifest name with no class
            // throws ClassNotFoundException.
            IBinder binder = Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class), intent)
                    .create().get().onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        }
    }

    /**
     * The shown view whose text, content description or id name is the tap's.
     */
    public static View find(View view, String tap, Application app) {
        // A hidden or gone view is skipped with its whole subtree, so its texts can never be
        // tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A view without a content description compares as the string "null".
        if (view instanceof TextView && tap.contentEquals(((TextView) view).getText())
                || tap.contentEquals(String.valueOf(view.getContentDescription()))
                || view.getId() > 0 && tap.equals(idName(app, view.getId()))) {
            return view;
        }
        // Depth first: the parent before its children, and the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), tap, app);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String idName(Application app, int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            // Ids that are not app resources, such as generated ones, give null and so never
            // match.
            return null;
        }
    }

    private static View find(Window window, Application app, String id) {
        // getIdentifier gives 0 when the app has no id of that name.
        return window.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            // The current top is paused and stopped first; setup then creates, starts and resumes
            // the new activity, which becomes the top.
            stack.peek().pause().stop();
        }
        // The intent must name its component: the launch intent does, and run sets the resolved
        // class.
        stack.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup());
        if (requestCode >= 0) {
            requestCodes.put(stack.peek().get(), requestCode);
        }
    }

    /**
     * Lets the main thread (its clock kept with the real one) and the app's worker threads run
     * for a while; an activity that the app starts meanwhile is created and shown, one that
     * finishes is destroyed.
     */
    private void run(Application app) throws Exception {
        // 25 steps × 200 ms give five seconds on the main looper's clock and about five seconds of
        // real sleep for the worker threads.
        for (int step = 0; step < 25; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // At most one started activity is handled per step; later ones wait for the following
            // steps.
            Intent next = shadowOf(app).getNextStartedActivity();
            ResolveInfo target = next == null ? null : app.getPackageManager().resolveActivity(next, 0);
            // the same start as logged with its request code (-1: no result asked)
            ShadowActivity.IntentForResult forResult = next == null ? null
                    : shadowOf(stack.peek().get()).getNextStartedActivityForResult();
            if (target != null) {
                // setClassName puts in the resolved activity, so implicit intents open too.
                open(next.setClassName(app, target.activityInfo.name), forResult == null ? -1 : forResult.requestCode);
            } else if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // The permission screen is answered on the spot rather than opened as an activity.
                allow(app, stack.peek());
            } else if (next != null) {
                System.out.println("no activity of the app for " + next);
            }
            // Every finishing activity on top is unwound in turn. The one below is started, gets
            // the result and only then resumes; the finished one is stopped and destroyed last.
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> finished = stack.pop().pause();
                // Removed so the map keeps no finished activities; null when no result was asked
                // for.
                Integer requestCode = requestCodes.remove(finished.get());
                if (!stack.isEmpty()) {
                    stack.peek().start();
                    if (requestCode != null) {
                        shadowOf(stack.peek().get()).callOnActivityResult(requestCode,
                                shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
                    }
                    stack.peek().resume();
                }
                finished.stop().destroy();
            }
            if (ShadowTextToSpeech.getLastTextToSpeechInstance() != speaker) {
                speaker = ShadowTextToSpeech.getLastTextToSpeechInstance();
                textsSpoken = 0;
            }
            // Only texts past textsSpoken are printed, so each is printed once, within about 200
            // ms of being spoken.
            for (; speaker != null && textsSpoken < shadowOf(speaker).getSpokenTextList().size(); textsSpoken++) {
                System.out.println("spoken: " + shadowOf(speaker).getSpokenTextList().get(textsSpoken));
            }
            Thread.sleep(200);
        }
        // Checked once per run: several toasts in one run print only the latest, yet the count
        // moves past them all.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            if (ShadowToast.getLatestToast().getView() != null) {
                printTexts(ShadowToast.getLatestToast().getView());
            }
        }
    }

    /**
     * The system's permission dialog, where the user allows what the activity asks; the activity
     * pauses below the dialog and resumes after the result.
     */
    private static void allow(Application app, ActivityController<? extends Activity> controller) {
        // The activity pauses before the answer, as it would under the system's permission dialog.
        Activity activity = controller.pause().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("permission allowed: " + String.join(", ", request.requestedPermissions));
        // Granted before the callback, so permission checks inside it already succeed.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // All zeros, and PackageManager.PERMISSION_GRANTED is 0, so every permission reads as
        // granted.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        controller.resume();
    }

    private static void show(View root, int screen, String name) throws IOException {
        System.out.println("screen " + screen + ": " + name);
        printTexts(root);
        // The root must already be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // the watch's screen is black behind a transparent window
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        // The target folder must exist, or FileOutputStream throws; each run overwrites files with
        // the same screen numbers.
        File file = new File("target", "start-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    /**
     * Prints each non-empty text, indented two spaces, depth first, with the same visibility rule
     * as find.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
