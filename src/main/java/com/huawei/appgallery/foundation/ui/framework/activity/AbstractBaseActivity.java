/*
 * Base activity that ties each screen into app-wide bookkeeping across its lifecycle. onCreate
 * registers a system receiver for locale changes and a local receiver for the self-upgrade and
 * home-country actions, then adds the activity to ActivityRecorder; onDestroy and finish undo
 * these steps. onResume and onPause keep a static weak reference to the foreground activity,
 * notify an optional listener, and send page enter and leave reports built from getReportParams.
 * Menu preparers queued before the options menu exists are run once, when it is created.
 */
package com.huawei.appgallery.foundation.ui.framework.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.Glide;
import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;
import com.huawei.appmarket.framework.activity.SecureActivity;
import com.huawei.appmarket.support.logreport.impl.MemoryReportHandler;
import com.huawei.educenter.ActivityRecorder;
import com.huawei.educenter.ActivityTaskHelper;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.DeviceSession;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.educenter.MenuPreparer;
import com.huawei.educenter.PageReporter;
import com.huawei.educenter.ScreenUtils;
import com.huawei.educenter.ServiceTypeUtils;
import com.huawei.educenter.StepGenerator;
import com.huawei.educenter.StringUtils;
import com.huawei.educenter.UpgradeHelper;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 本类用来作为基类的父类
 */
public class AbstractBaseActivity<T extends UiProtocol> extends SecureActivity<T> {

    private static final String CHANGE_HOME_COUNTRY = "com.huawei.systemmanager.action.CHANGE_HOME_COUNTRY";

    /**
     * activity页面是否正在结束
     */
    private boolean finishing = false;

    // 本地广播
    LocalBroadcastManager localBroadcastManager;
    /**
     * Any locale change ends the activity after reporting memory, and the finishing flag is set
     * before finish is called.
     */
    private final BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            MemoryReportHandler.reportBeforeExit();
            setFinishing(true);
            finish();
        }
    };

    private final BroadcastReceiver upgradeReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context arg0, Intent intent) {
            String action = intent.getAction();
            // The self-upgrade action is the package name plus .action.SELF_UPGRADE, so a package
            // com.example listens for com.example.action.SELF_UPGRADE. Any other action is
            // ignored.
            if (getSelfUpgradeAction().equals(action) || CHANGE_HOME_COUNTRY.equals(action)) {
                UpgradeHelper.getInstance().reset(arg0);
                MemoryReportHandler.reportBeforeExit();
                setFinishing(true);
                finish();
            }
        }
    };

    protected Menu menu;

    /**
     * 菜单创建后需要执行的菜单准备者
     */
    private List<MenuPreparer> optionsMenuHandlers;

    /**
     * Uses reflection to clear the three listed InputMethodManager fields when they hold a view of
     * the given context, so the manager stops referencing this activity's views. A field holding
     * null or a non-view is skipped. A view from another context stops the whole loop and leaves
     * any later fields untouched.
     */
    private void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String[] arr = {"mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object obj_get;

        for (String param : arr) {
            String errorInfo = "fixInputMethodManagerLeak NoSuchFieldException";
            try {
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }

                obj_get = f.get(imm);
                if (obj_get == null || !(obj_get instanceof View)) {
                    continue;
                }

                View srcView = (View) obj_get;
                // 被其他页面持有时停止处理
                if (srcView.getContext() != destContext) {
                    return;
                }
                // A cleared field goes straight on to the next one and skips the warning at the
                // bottom of the loop. Every exception path falls through to that warning, and a
                // missing field is logged under the default message.
                f.set(imm, null);
                continue;
            } catch (IllegalAccessException e) {
                errorInfo = "fixInputMethodManagerLeak IllegalAccessException";
            } catch (IllegalArgumentException e) {
                errorInfo = "fixInputMethodManagerLeak IllegalArgumentException";
            } catch (NoSuchFieldException e) {
                // ignore
            }
            // end try
            AppLog.warn2("AbstractBaseActivity", errorInfo);
        }// end for
    }

    /**
     * Static and weak, so the foreground activity can be reached from anywhere without being kept
     * alive after it is gone.
     */
    private static WeakReference<Activity> activityRef;

    private static TopActivityListener topActivityListener;

    public AbstractBaseActivity() {
        super();
        localBroadcastManager = LocalBroadcastManager.getInstance(
                AppContextHolder2.getInstance().getContext());
        optionsMenuHandlers = new ArrayList<MenuPreparer>();
    }

    private static String getSelfUpgradeAction() {
        return AppContextHolder2.getInstance().getContext().getPackageName() + ".action.SELF_UPGRADE";
    }

    public static void setTopActivity(Activity activity) {
        // A null activity clears the reference. When a listener is set it is told in both cases,
        // and it receives null when a screen pauses.
        activityRef = activity == null ? null : new WeakReference<>(activity);

        if (topActivityListener != null) {
            topActivityListener.onActivityChanged(activity);
        }
    }

    /**
     * Builds at most three entries in insertion order: third_id only when the session tag is not
     * null, page_id only when getPageId returns a non-empty string (this class returns null), and
     * service_type always.
     */
    protected LinkedHashMap getReportParams() {
        LinkedHashMap linkedHashMap = new LinkedHashMap(3);
        if (DeviceSession.getInstance().getSessionTag() != null) {
            linkedHashMap.put("third_id", DeviceSession.getInstance().getSessionTag());
        }
        if (!StringUtils.isEmpty(getPageId())) {
            linkedHashMap.put("page_id", getPageId());
        }

        linkedHashMap.put("service_type", ServiceTypeUtils.getServiceType(this));

        return linkedHashMap;
    }

    protected String getPageId() {
        return null;
    }

    protected void onPageLeave() {
        PageReporter.reportPageLeave(getClass().getCanonicalName(), getReportParams());
    }

    protected void onPageEnter() {
        PageReporter.reportPageEnter(getClass().getCanonicalName(), getReportParams());
    }

    public void setFinishing(boolean finishing) {
        this.finishing = finishing;
    }

    @Override
    public void finish() {
        // The activity is removed from the recorder before super.finish. onDestroy removes it
        // again as well, which covers activities that end without calling finish.
        ActivityRecorder.getInstance().remove(this);
        super.finish();
    }

    /**
     * 处理物理返回键事件
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // The locale receiver is registered with the system, while the upgrade receiver goes
        // through the local manager. onDestroy must unregister each one from the same place it was
        // registered.
        registerReceiver(localeReceiver, filter);

        IntentFilter upgradeFilter = new IntentFilter();
        upgradeFilter.addAction(getSelfUpgradeAction());
        upgradeFilter.addAction(CHANGE_HOME_COUNTRY);
        localBroadcastManager.registerReceiver(upgradeReceiver, upgradeFilter);

        ActivityRecorder.getInstance().add(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean boolPrepare = super.onCreateOptionsMenu(menu);
        this.menu = menu;

        // Each queued preparer runs once against the new menu, and the queue is then cleared so a
        // later menu rebuild does not repeat them.
        for (final MenuPreparer handler : optionsMenuHandlers) {
            handler.prepareMenu(this.menu);
        }

        optionsMenuHandlers.clear();
        return boolPrepare;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRecorder.getInstance().remove(this);
        unregisterReceiver(localeReceiver);

        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(upgradeReceiver);
        }
        fixInputMethodManagerLeak(this);

        optionsMenuHandlers.clear();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Returning true consumes the menu key, so neither the superclass nor the system handles
        // it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            AppLog.info2("AbstractBaseActivity", getClass().getSimpleName()
                + ", event.getKeyCode() == KeyEvent.KEYCODE_MENU");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setTopActivity(null);

        // On any device the ScreenUtils check does not treat as a pad, Glide's memory cache is
        // cleared every time a screen pauses.
        if (!ScreenUtils.isPad(this)) {
            // 非平板设备离开页面时清空Glide内存缓存
            AppLog.info2("AbstractBaseActivity", "Glide clearMemory");
            Glide.get(this).clearMemory();
        }
        MemoryReportHandler.reportOnPause();
        onPageLeave();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        AppLog.info2("AbstractBaseActivity", "onResume " + getClass().getName());
        super.onResume();
        // Marks this activity as the top one before reporting page entry, and the step generator
        // records the simple class name.
        ActivityTaskHelper.bringTaskToFront(this);
        setTopActivity(this);
        onPageEnter();
        StepGenerator.generate(getClass().getSimpleName());
    }

    /**
     * Callback for code that needs to know when the top activity changes; it receives null when a
     * screen pauses.
     */
    public interface TopActivityListener {

        void onActivityChanged(Activity topActivity);
    }
}
