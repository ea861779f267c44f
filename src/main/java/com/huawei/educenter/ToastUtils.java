/*
 * Shows app-level toasts through a lazily created singleton that holds at most one Toast and
 * cancels it after a delay. The makeText methods post the creation of a new Toast to the main
 * thread, cancelling any previous one, and return the singleton. show then posts the display and
 * restarts the delayed hide. All Toast work runs on the main-looper handler, and show must follow
 * a makeText call for anything to appear.
 */
package com.huawei.educenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 显示应用级Toast信息，Toast会在设定的时长后自动取消。
 */
public class ToastUtils {
    private Toast toast;
    /**
     * Hide delay in milliseconds, 2000 by default; it becomes 3500 once a LENGTH_LONG toast is
     * requested, and no code sets it lower afterwards.
     */
    private int duration = 2000;
    private static ToastUtils instance;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a delay by show, and cancels whatever toast is current when it runs.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                cancelToast();
            }
        }
    };

    /**
     * Also removes any pending hide runnable; does nothing when no toast is held.
     */
    public static void cancelToast() {
        if (getInstance().toast != null) {
            getInstance().toast.cancel();
            getInstance().handler.removeCallbacks(getInstance().hideRunnable);
            getInstance().toast = null;
        }
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    private static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }

        return instance;
    }

    @SuppressLint("ShowToast")
    private void showToast(final CharSequence message, final int duration) {
        // Creation is posted to the same main handler that show uses afterwards, so show's
        // runnable runs later and sees the new toast.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    AppLogger.info2("Toast", "mToast is not null, cancel the last");
                    toast.cancel();
                }
                // Always uses the application context from AppContextHolder2, whatever context the
                // caller passed.
                toast = Toast.makeText(AppContextHolder2.getInstance().getContext(), message, duration);
            }
        });
        // Compares the duration parameter, which shadows the field; only the field drives the hide
        // delay, e.g. LENGTH_LONG sets it to 3500 ms.
        if (Toast.LENGTH_LONG == duration) {
            this.duration = 3500;
        }
    }

    /**
     * 将字符串资源以Toast形式展示给用户。
     *
     * @param context  应用上下文参数。
     * @param resId    字符串资源ID。
     * @param duration 显示toast的时长。
     * @return 返回Toast对象。
     * @throws Resources.NotFoundException 字符串资源不存在。
     */
    public static ToastUtils makeTextFromResId(Context context, int resId, int duration)
            throws Resources.NotFoundException {
        // The string is resolved with the caller's context, but the toast itself is built with the
        // application context.
        return ToastUtils.makeTextWithContext(context, context.getResources().getString(resId), duration);
    }

    /**
     * 将文本内容以Toast形式展示给用户。
     *
     * @param context  应用上下文参数。
     * @param message  待展示的文本。
     * @param duration 显示toast的时长。
     * @return 返回Toast对象。
     */
    public static ToastUtils makeTextWithContext(Context context, CharSequence message, int duration) {
        // The context argument is not used here, so this behaves the same as
        // makeTextWithAppContext.
        ToastUtils toast = ToastUtils.getInstance();
        toast.showToast(message, duration);
        return toast;
    }

    /**
     * 将文本内容以Toast形式展示给用户。
     *
     * @param message  待展示的文本。
     * @param duration 显示toast的时长。
     * @return 返回Toast对象。
     */
    public static ToastUtils makeTextWithAppContext(CharSequence message, int duration) {
        ToastUtils toast = ToastUtils.getInstance();
        toast.showToast(message, duration);
        return toast;
    }

    /**
     * 在主线程显示Toast。
     *
     * @param text 待展示的文本。
     */
    public static void showOnMainThread(final String text) {
        // The Handler is bound to the main looper, so the callback creates and shows the toast
        // there whatever thread calls this; the message contents are ignored.
        Handler handle = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ToastUtils.makeTextWithContext(AppContextHolder2.getInstance().getContext(),
                        text, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        handle.sendEmptyMessage(0);
    }

    /**
     * ToastUtils在调用makeTextWithContext()或makeTextFromResId()方法后需要调用show()方法才能显示Toast。
     */
    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.show();
                } else {
                    AppLogger.debug2("Toast", "mToast is null");
                }
            }
        });

        // 移除上一个定时任务，按本次时长重新计时
        handler.removeCallbacks(hideRunnable);
        // Example: with the default delay, show at t=0 hides at 2000 ms; calling show again at
        // t=1000 moves the hide to 3000 ms.
        handler.postDelayed(hideRunnable, duration);
    }
}
