package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import server.StubServer;

/**
 * The host of README's start command; not a test. Starts the stub server, then the app under
 * Robolectric as the manifest declares it (the Application, then the launcher activity), lets it
 * run and shows each screen (a dialog when one is up): prints its texts and writes a screenshot to
 * target/start-N.png. Where the screen asks, the host clicks the confirming button (the
 * agreement's Agree, the mobile data dialog's OK), and the run goes on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * @param args the user that the account stand-in signs in (empty or none: no user)
     */
    public static void main(String[] args) throws IOException {
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("educenter.account.user", args[0]);
        }
        StubServer server = StubServer.fromSettings(0);
        server.start();
        System.setProperty("educenter.server.url", server.getBaseUrl());
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The activities the app has started, the one shown last; the host finishes them as the
     * system would (pause, stop, destroy), and the one below comes back.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (int screen = 1; screen < 6 && !stack.isEmpty(); screen++) {
            run(app);
            Dialog dialog = ShadowDialog.getLatestDialog();
            Window window = dialog != null && dialog.isShowing() ? dialog.getWindow() : stack.peek().get().getWindow();
            show(window.getDecorView(), screen, window == stack.peek().get().getWindow()
                    ? stack.peek().get().getClass().getName() : "dialog");
            View confirm = find(window, app, "privacy_positive_button");
            confirm = confirm == null ? find(window, app, "btn_mobile_network_ok") : confirm;
            if (confirm == null) {
                return;
            }
            System.out.println("click: " + (confirm instanceof TextView ? ((TextView) confirm).getText() : "OK"));
            confirm.performClick();
        }
    }

    private static View find(Window window, Application app, String id) {
        return window.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    private void open(Intent intent) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup());
    }

    /**
     * Lets the main thread (its clock kept with the real one) and the app's worker threads run
     * for a while; an activity that the app starts meanwhile is created and shown, one that
     * finishes is destroyed.
     */
    private void run(Application app) throws Exception {
        for (int step = 0; step < 25; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> finished = stack.pop().pause();
                if (!stack.isEmpty()) {
                    stack.peek().start().resume();
                }
                finished.stop().destroy();
            }
            Thread.sleep(200);
        }
    }

    private static void show(View root, int screen, String name) throws IOException {
        System.out.println("screen " + screen + ": " + name);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "start-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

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
