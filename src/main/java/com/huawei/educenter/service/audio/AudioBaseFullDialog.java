/*
 * Base for full-screen dialog fragments in the audio flow; subclasses supply only a layout.
 * onCreate picks a no-title full-screen style, and onCreateDialog builds a ThemedDialog that wraps
 * every cancel, dismiss and show listener in a weak reference. onCreateView sizes the window to
 * the display and installs back-key handling. onViewCreated keeps the window unfocusable until it
 * is shown, then hands the view to the optional ViewInitializer. Callers set the fragment manager,
 * the dismissible flag and the initializer, then call show(tag), which debounces and guards
 * against saved state.
 */
package com.huawei.educenter.service.audio;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.ViewInitializer;
import com.huawei.educenter.wear.R;

import java.lang.ref.WeakReference;

public abstract class AudioBaseFullDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Must be set before show(tag); without it show logs and does nothing.
     */
    private FragmentManager fragmentManager;
    /**
     * Wall-clock time of the last show that passed all checks; 0 until then, so the first call is
     * not debounced in practice.
     */
    private long lastShowTime = 0;
    protected ViewInitializer viewInitializer;
    /**
     * onKey reads this on every back press, but onCreateView copies it into
     * setCanceledOnTouchOutside only once.
     */
    private boolean dismissible;
    /**
     * Kept in a field because ThemedDialog holds only a weak reference to the show listener;
     * without this strong reference the lambda could be collected and the not-focusable flag never
     * cleared.
     */
    private DialogInterface.OnShowListener showListener;

    public abstract int getLayoutId();

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    private boolean isDismissible() {
        return dismissible;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is always consumed, so it never reaches the default cancel handling; it dismisses
        // only when dismissible. Other keys return false and get normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDismissible()) {
                dismiss();
            }
            return true;
        }

        return false;
    }

    private void adjustDialogSize(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();

        // Width and height are set to the full display size in pixels, so the dialog covers the
        // whole screen whatever the theme's window size.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.height = getResources().getDisplayMetrics().heightPixels;

        window.setAttributes(lp);
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void setViewInitializer(ViewInitializer viewInitializer) {
        this.viewInitializer = viewInitializer;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Wrapping listeners weakly stops the dialog from keeping their owners reachable; once the
     * target is collected, the callback does nothing.
     */
    private static class WeakCancelListener implements DialogInterface.OnCancelListener {

        private final WeakReference<DialogInterface.OnCancelListener> listenerRef;

        public WeakCancelListener(DialogInterface.OnCancelListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            DialogInterface.OnCancelListener listener = listenerRef.get();
            if (listener != null) {
                listener.onCancel(dialog);
            }
        }
    }

    private static class WeakDismissListener implements DialogInterface.OnDismissListener {

        private final WeakReference<DialogInterface.OnDismissListener> listenerRef;

        public WeakDismissListener(DialogInterface.OnDismissListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            DialogInterface.OnDismissListener listener = listenerRef.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        }
    }

    private static class WeakShowListener implements DialogInterface.OnShowListener {

        private final WeakReference<DialogInterface.OnShowListener> listenerRef;

        public WeakShowListener(DialogInterface.OnShowListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            DialogInterface.OnShowListener listener = listenerRef.get();
            if (listener != null) {
                listener.onShow(dialog);
            }
        }
    }

    private static class ThemedDialog extends Dialog {
        public ThemedDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void setOnCancelListener(OnCancelListener listener) {
            super.setOnCancelListener(new WeakCancelListener(listener));
        }

        @Override
        public void setOnDismissListener(OnDismissListener listener) {
            super.setOnDismissListener(new WeakDismissListener(listener));
        }

        @Override
        public void setOnShowListener(OnShowListener listener) {
            super.setOnShowListener(new WeakShowListener(listener));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: no title
        this.setStyle(1, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(dismissible);
            dialog.setOnKeyListener(this);
            adjustDialogSize(dialog);
        }

        return inflater.inflate(getLayoutId(), container, false);
    }

    private static void clearNotFocusableFlag(Window window, DialogInterface dialog) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // keep the window unfocusable until the dialog is shown
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                showListener = dialog -> clearNotFocusableFlag(window, dialog);
                getDialog().setOnShowListener(showListener);
            }
        }

        if (viewInitializer != null) {
            viewInitializer.initView(view);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme returns the FullScreenDialog style set in onCreate, so the themed dialog is
        // built with it.
        return new ThemedDialog(requireContext(), getTheme());
    }

    /**
     * Ignored when the dialog is already showing, when there is no fragment manager, when isStateSaved()
     * returns true, or within 1000 ms of the last accepted call. Example: last 5000, now 5800
     * gives 800 and is skipped; now 6001 goes ahead.
     */
    public void show(String tag) {
        if (isShowing()) {
            AppLog.warn("AudioBaseFullDialog", "show isShowing return");
            return;
        }

        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            AppLog.warn("AudioBaseFullDialog", "show mFragmentManager return");
            return;
        }

        if (Math.abs(System.currentTimeMillis() - lastShowTime) <= 1000) {
            return;
        }

        lastShowTime = System.currentTimeMillis();
        try {
            // Removing this fragment first clears any earlier entry of it from the manager so show
            // can add it again; both transactions are queued in this order.
            fragmentManager.beginTransaction().remove(this).commit();
            show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            AppLog.warn("AudioBaseFullDialog", "IllegalStateException error");
        }
    }
}
