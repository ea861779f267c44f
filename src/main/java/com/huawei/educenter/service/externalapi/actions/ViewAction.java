/*
 * Turns an incoming external URI into a jump. A static registry maps keys to ActionJumper classes,
 * and subclasses fill it through registerViewActionJumpers while they are constructed. onAction
 * first looks up an exact scheme#host key, then a prefix of the whole URI string. It builds the
 * class it finds by reflection and calls jump. If no class is found or it cannot be built, the
 * host is finished.
 */
package com.huawei.educenter.service.externalapi.actions;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appmarket.service.externalapi.control.ExternalActionRegistry;
import com.huawei.appmarket.service.externalapi.control.ExternalAction;
import com.huawei.educenter.NormalModeHelper;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.ActionJumper;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析外部传过来的uri参数，对应不同的跳转
 *
 */
public class ViewAction extends ExternalAction {
    private static final String TAG = "ViewAction";
    private static final Map<String, Class<? extends ActionJumper>> VIEWACTION_JUMPERS = new HashMap<>();

    public ViewAction(ExternalActionRegistry.ExternalActionHost callback) {
        super(callback);
        // Calls the overridable hook from the constructor, so subclass overrides run before the
        // subclass's own instance fields are initialized.
        registerViewActionJumpers();
    }

    /**
     * 注册跳转器，由子类实现
     */
    protected void registerViewActionJumpers() {
    }

    private Class<? extends ActionJumper> getActionJumperClass(String key) {
        for (Map.Entry<String, Class<? extends ActionJumper>> entry : VIEWACTION_JUMPERS.entrySet()) {
            if (key.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 注册无需key的跳转方法
     *
     * @param scheme uri的scheme
     * @param host uri的host
     * @param cls 跳转器类
     */
    protected void registerJumper(String scheme, String host, Class<? extends ActionJumper> cls) {
        // For example, scheme educenter and host com.huawei.educenter.wear give the key
        // educenter#com.huawei.educenter.wear, which only the exact lookup can match.
        String key = scheme + "#" + host;
        VIEWACTION_JUMPERS.put(key, cls);
    }

    /**
     * 需要key的注册跳转
     *
     * @param scheme uri的scheme
     * @param host uri的host
     * @param key 拼接在host后的路径
     * @param cls 跳转器类
     */
    protected void registerJumper(String scheme, String host, String key, Class<? extends ActionJumper> cls) {
        // No separator is added after host, so key should start with a slash. Because these keys
        // contain ://, they are only ever found by the prefix search.
        String jumperKey = scheme + "://" + host + key;
        VIEWACTION_JUMPERS.put(jumperKey, cls);
    }

    private Class<? extends ActionJumper> getActionJumperClass(String packageName, String params) {
        // onAction passes the URI's scheme and host here, so this matches keys built by the
        // three-argument registerJumper.
        String key = packageName + "#" + params;
        return VIEWACTION_JUMPERS.get(key);
    }

    private ActionJumper getViewActionJumper(Uri uri, String packageName, String params) {
        Class<? extends ActionJumper> actionJumperClass = getActionJumperClass(packageName, params);
        if (actionJumperClass == null) {
            // The fallback compares against the full URI text, including path and query.
            actionJumperClass = getActionJumperClass(uri.toString());
            if (actionJumperClass == null) {
                return null;
            }
        }
        ActionJumper actionJumper = null;
        try {
            // getConstructor finds only a public constructor with exactly these three parameter
            // types. Any reflection failure is logged and leaves actionJumper null, which onAction
            // handles like a missing route.
            Constructor<? extends ActionJumper> constructor = actionJumperClass.getConstructor(ExternalAction.class, ExternalActionRegistry.ExternalActionHost.class, Uri.class);
            actionJumper = constructor.newInstance(this, this.callback, uri);
        } catch (NoSuchMethodException e) {
            AppLog.error(TAG, "init ViewActionJumper failed!" + e.getMessage());
        } catch (InstantiationException e) {
            AppLog.error(TAG, "init ViewActionJumper failed!" + e.getMessage());
        } catch (IllegalAccessException e) {
            AppLog.error(TAG, "init ViewActionJumper failed!" + e.getMessage());
        } catch (InvocationTargetException e) {
            AppLog.error(TAG, "init ViewActionJumper failed!" + e.getMessage());
        }
        return actionJumper;
    }

    private void resetNormalMode() {
        NormalModeHelper.reset();
    }

    @Override
    public boolean isNeedLoading() {
        return true;
    }

    @Override
    public void onAction() {
        SafeIntent safeIntent = new SafeIntent(this.callback.getIntent());
        Uri uri = safeIntent.getData();
        // With no data URI the method returns without finishing the host.
        if (uri == null) {
            return;
        }
        ActionJumper actionJumper = null;
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String authority = uri.getAuthority();
        // A URI without a host, such as the opaque educenter:abc, skips lookup and ends in
        // finish().
        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(authority)) {
            actionJumper = getViewActionJumper(uri, scheme, host);
        }
        if (actionJumper != null) {
            // Normal mode is reset only when a jumper was found; the finish path leaves it
            // untouched.
            resetNormalMode();
            AppLog.verbose(TAG, "actionJumperName = " + actionJumper.getClass().getSimpleName());
            actionJumper.jump();
        } else {
            this.callback.finish();
        }
    }
}
