/*
 * Drives the user-agreement and privacy-policy flow: checkAgreement decides whether to sign or to
 * re-query, signProtocol posts a sign request and on success chains into queryAndUpdateVersion,
 * and queryProtocolVersion compares server versions and may open the upgrade page. The field
 * protocolCheckTime is shared by these paths as an in-flight guard, set before a request and
 * cleared to 0 in the sign and query-version callbacks. Pages are opened through an activity
 * request tagged with a protocol type, and their outcome comes back through callbacks registered
 * with ProtocolResultDispatcher, each of which unregisters itself once it fires. The one instance
 * is reached through SingletonHolder.get().
 */
package com.huawei.educenter.service.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.huawei.appgallery.agreement.cloud.impl.bean.QueryAgrReqBean;
import com.huawei.appgallery.agreement.cloud.impl.bean.SignAgrReqBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.AudioExitHelper;
import com.huawei.educenter.BooleanCallback;
import com.huawei.educenter.BooleanListener;
import com.huawei.educenter.BooleanListener2;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.framework.view.CourseActivityProtocol;
import com.huawei.educenter.LocaleUtil;
import com.huawei.educenter.CollectionUtils;
import com.huawei.educenter.ProtocolResultDispatcher;
import com.huawei.educenter.ProtocolUtil;
import com.huawei.educenter.RequestSender;
import com.huawei.educenter.SiteUtils;
import com.huawei.educenter.UpgradeProtocolInfo;
import com.huawei.educenter.service.protocol.bean.AgreementInfoBean;
import com.huawei.educenter.service.protocol.bean.SignAgrReqInfoBean;
import com.huawei.educenter.service.protocol.bean.request.QueryVersionRequest;
import com.huawei.educenter.service.protocol.bean.request.SignProtocolRequest;
import com.huawei.educenter.service.protocol.bean.response.QueryProtocolResponse;
import com.huawei.educenter.service.protocol.bean.response.SignInfoBean;
import com.huawei.educenter.IdGenerator;
import com.huawei.educenter.wear.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 协议辅助类
 */
public class ProtocolHelper {
    private static final String TAG = "ProtocolHelper";

    /**
     * Uptime in milliseconds when a sign or query request started, or 0 when none is pending;
     * checkAgreement only sends while it is 0 or less, and the sign and query-version callbacks
     * reset it.
     */
    private long protocolCheckTime = 0L;

    /**
     * Static, so it is shared process-wide; notifyListener forwards results to it and does nothing
     * while it is null.
     */
    private static ProtocolListener listener = null;

    public interface ProtocolListener {
        void onResult(boolean result);
    }

    /**
     * Private so the instance created in SingletonHolder is the only one.
     */
    private ProtocolHelper() {
    }

    /**
     * If neither agreement needs re-signing it only stamps the query time; otherwise it saves the
     * returned sign info, registers a one-shot callback and opens the upgrade page.
     */
    private void showUpgradeProtocol(QueryProtocolResponse response, Context context) {
        List<SignInfoBean> signInfoList = response.getSignInfo();
        if (CollectionUtils.isListEmpty(signInfoList)) {
            AppLog.warn2(TAG, "signInfo is empty");
            return;
        }
        boolean userProtocolUpgrade = false;
        boolean privacyUpgrade = false;
        int userProtocolType = context.getResources().getInteger(R.integer.ac_agreementservice_agrtype_user_protocol);
        int privacyType = context.getResources().getInteger(R.integer.ac_agreementservice_agrtype_app_privacy);
        // Entries of other agreement types are ignored, and if a type appears more than once the
        // last entry decides its flag. Example: latestVersion 3 with version 2 marks an upgrade;
        // latestVersion 2 with version 2 and isNeedSign false clears it.
        for (SignInfoBean signInfo : signInfoList) {
            if (userProtocolType == signInfo.getAgrType()) {
                if (signInfo.getLatestVersion() > signInfo.getVersion() || signInfo.isNeedSign()) {
                    userProtocolUpgrade = true;
                } else {
                    userProtocolUpgrade = false;
                }
            } else if (privacyType == signInfo.getAgrType()) {
                if (signInfo.getLatestVersion() > signInfo.getVersion() || signInfo.isNeedSign()) {
                    privacyUpgrade = true;
                } else {
                    privacyUpgrade = false;
                }
            }
        }
        boolean shouldShowUpgradeProtocol = userProtocolUpgrade || privacyUpgrade;
        AppLog.info2(TAG, "shouldShowUpgradeProtocol:" + shouldShowUpgradeProtocol);
        if (!shouldShowUpgradeProtocol) {
            //无需升级，则直接更新查询本地查询成功标志
            ProtocolUtil.setQueryTime(System.currentTimeMillis());
            return;
        }
        //需要升级，则更新本地保存的协议签署信息及本地协议版本信息，如果用户同意更新则启动签署协议
        persistSignInfo(context, signInfoList);
        // Agreeing on the upgrade page sends the sign request for both agreements again; declining
        // calls AudioExitHelper.exit().
        UpgradeProtocolCallback callback = new UpgradeProtocolCallback(new BooleanListener2() {
            @Override
            public void onChanged(boolean agree) {
                AppLog.info2(TAG, "upgradeAgreement isAgree:" + agree);
                if (agree) {
                    signProtocol(context);
                } else {
                    AudioExitHelper.exit();
                }
            }
        });
        // Registered before the page is started so the result dispatched from that page finds a
        // listener.
        ProtocolResultDispatcher.Companion.getInstance().register(callback);
        // At this point at least one of the two flags is true, and both can be true together.
        UpgradeProtocolInfo.setUpgradeState(userProtocolUpgrade, privacyUpgrade);
        //跳转api,调起协议更新页面
        ActivityRequest activityRequest =
                new ActivityRequest("protocol_scene.activity", null);
        activityRequest.getIntent().putExtra(
                "PROTOCOL_TYPE_KEY", "PROTOCOL_TYPE_UPGRADE_PROTOCOL");
        // 非Activity打开需要设置FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            activityRequest.getIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AppLog.info2(TAG, "show upgrade protocol page");
        FragmentFactory.getInstance().startActivity(context, activityRequest);
    }

    /**
     * 初始化并构建需要签署的协议列表
     *
     * @param context 上下文
     * @return 待签署的协议列表
     */
    private List<SignAgrReqInfoBean> buildSignInfoList(Context context) {
        String country = IdGenerator.getHomeCountry();
        List<SignAgrReqInfoBean> signInfoList = new ArrayList<>();
        String language = LocaleUtil.getLanguage();
        //签署用户协议
        int userProtocolType = context.getResources().getInteger(R.integer.ac_agreementservice_agrtype_user_protocol);
        // Both entries use branch 0, the home country, the current language, isAgree true and no
        // grey keyword list, so one request signs the user agreement and the privacy policy
        // together.
        signInfoList.add(new SignAgrReqInfoBean(userProtocolType, 0, country, language, true, null));
        //签署隐私协议
        int privacyType = context.getResources().getInteger(R.integer.ac_agreementservice_agrtype_app_privacy);
        signInfoList.add(new SignAgrReqInfoBean(privacyType, 0, country, language, true, null));
        return signInfoList;
    }

    public static void notifyListener(boolean result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    private void persistSignInfo(Context context, List<SignInfoBean> signInfoList) {
        if (!CollectionUtils.isListEmpty(signInfoList)) {
            for (SignInfoBean signInfo : signInfoList) {
                ProtocolUtil.saveSignInfo(context, signInfo);
            }
        }
    }

    public static void setListener(ProtocolListener listener) {
        ProtocolHelper.listener = listener;
    }

    /**
     * Order of checks: no saved sign result leads to a sign request, a saved result with a stale
     * query leads to a version query, otherwise nothing is sent; the protocolCheckTime guard keeps
     * repeated calls from sending a second request while one is pending.
     */
    public void checkAgreement(Context context) {
        AppLog.info2(TAG, "---checkAgreement---");
        boolean agreeProtocol = isAgreeProtocol();
        AppLog.info2(TAG, "agreeProtocol:" + agreeProtocol);
        boolean signResult = ProtocolUtil.isSignResultSaved();
        AppLog.info2(TAG, "signResult:" + signResult);
        if (!signResult) {
            //协议未签署
            AppLog.info2(TAG, "checkProtocolTime:" + protocolCheckTime);
            //未在检查中时重新发起协议签署请求
            if (protocolCheckTime <= 0L) {
                protocolCheckTime = SystemClock.uptimeMillis();
                signProtocol(context);
            }
            return;
        }
        //查询协议过期
        boolean protocolTimeValid = ProtocolUtil.isQueryRecent();
        AppLog.info2(TAG, "protocolTimeValid:" + protocolTimeValid);
        if (!protocolTimeValid) {
            AppLog.info2(TAG, "checkProtocolTime:" + protocolCheckTime);
            if (protocolCheckTime <= 0L) {
                //未在检查中时重新查询协议信息
                protocolCheckTime = SystemClock.uptimeMillis();
                queryProtocolVersion(context);
            }
        }
    }

    public boolean isAgreeProtocol() {
        return ProtocolUtil.isProtocolChosen();
    }

    /**
     * Returns true only when both the scene and its request are non-null.
     */
    public boolean hasValidScene(CourseActivityProtocol scene) {
        if (scene == null || scene.getRequest() == null) {
            return false;
        }
        return true;
    }

    /**
     * Unlike queryAndUpdateVersion, this path clears the in-flight guard and passes a successful
     * response of the expected type to showUpgradeProtocol, whose no-upgrade branch is where the
     * query time gets stamped.
     */
    public void queryProtocolVersion(Context context) {
        QueryVersionRequest request = new QueryVersionRequest();
        String version = SiteUtils.getVersionName(context);
        List<AgreementInfoBean> agrList = ProtocolUtil.buildAgreementList(context);
        QueryAgrReqBean agrReqBean = new QueryAgrReqBean();
        agrReqBean.setAgrInfo(agrList);
        request.setRequest(agrReqBean);
        request.setVersion(version);
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Cleared before the success check, so a failed response also lets the next
                // checkAgreement retry.
                protocolCheckTime = 0;
                if (responseBean.isSuccess()) {
                    AppLog.info2(TAG, "query_agreement_success");
                    if (responseBean instanceof QueryProtocolResponse) {
                        showUpgradeProtocol((QueryProtocolResponse) responseBean, context);
                    }
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
        });
    }

    /**
     * Called by signProtocol after a successful sign: on success it stamps the query time and
     * saves every returned sign entry, without opening a page or touching protocolCheckTime.
     */
    public void queryAndUpdateVersion(Context context) {
        QueryVersionRequest request = new QueryVersionRequest();
        String version = SiteUtils.getVersionName(context);
        List<AgreementInfoBean> agrList = ProtocolUtil.buildAgreementList(context);
        QueryAgrReqBean agrReqBean = new QueryAgrReqBean();
        agrReqBean.setAgrInfo(agrList);
        request.setRequest(agrReqBean);
        request.setVersion(version);
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLog.info2(TAG, "queryAndUpdateAgreementVersion");
                if (responseBean.isSuccess()) {
                    // Stamped before the type check, so a successful response of another type
                    // still counts as a recent query.
                    ProtocolUtil.setQueryTime(System.currentTimeMillis());
                    if (responseBean instanceof QueryProtocolResponse) {
                        List<SignInfoBean> signInfoList =
                                ((QueryProtocolResponse) responseBean).getSignInfo();
                        persistSignInfo(context, signInfoList);
                    }
                }
            }

            @Override
            public void prePostResult(RequestBean baseRequestBean,
                          ResponseBean baseResponseBean) {

            }
        });
    }

    /**
     * The caller's callback receives the user's choice from the agreement page once, after which
     * the wrapper removes itself from the dispatcher.
     */
    public void showProtocol(Context context, BooleanCallback callback) {
        ActivityRequest activityRequest =
                new ActivityRequest("protocol_scene.activity", null);
        //跳转api,调起协议主页面
        activityRequest.getIntent().putExtra(
                "PROTOCOL_TYPE_KEY", "PROTOCOL_TYPE_SHOW_PROTOCOL");
        // 非Activity打开需要设置FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            activityRequest.getIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ProtocolResultDispatcher.Companion.getInstance().register(new ShowProtocolCallback(callback));
        FragmentFactory.getInstance().startActivity(context, activityRequest);
    }

    /**
     * 协议签署
     *
     * @param context 上下文
     */
    public void signProtocol(Context context) {
        SignProtocolRequest request = new SignProtocolRequest();
        String version = SiteUtils.getVersionName(context);
        request.setVersion(version);
        List<SignAgrReqInfoBean> agrList = buildSignInfoList(context);
        SignAgrReqBean agrReqBean = new SignAgrReqBean();
        agrReqBean.setSignInfo(agrList);
        request.setRequest(agrReqBean);
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                boolean signSuccess = responseBean.isSuccess();
                // Cleared whatever the outcome, and the success flag is stored even when it is
                // false, so the next checkAgreement can send again.
                protocolCheckTime = 0;
                ProtocolUtil.setSignResult(signSuccess);
                AppLog.info2(TAG, "signProtocol success " + signSuccess);
                if (signSuccess) {
                    // On success the home country is saved and a silent version query follows,
                    // refreshing the stored sign info and the query time.
                    ProtocolUtil.saveCountry(IdGenerator.getHomeCountry());
                    queryAndUpdateVersion(context);

                }
            }

            @Override
            public void prePostResult(RequestBean baseRequestBean,
                          ResponseBean baseResponseBean) {

            }
        });
    }

    /**
     * Holds the single eagerly created instance; get() returns that same object on each call.
     */
    public static class SingletonHolder {
        private static ProtocolHelper instance = new ProtocolHelper();

        public static ProtocolHelper get() {
            return instance;
        }
    }

    /**
     * Static nested class, so it holds no reference to the helper; it adapts the dispatcher's
     * BooleanListener to the caller's BooleanCallback.
     */
    private static class ShowProtocolCallback implements BooleanListener {

        private final BooleanCallback callback;

        private ShowProtocolCallback(BooleanCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onChanged(boolean agree) {
            // Unregistering before forwarding keeps the registration one-shot even if the caller's
            // callback throws.
            ProtocolResultDispatcher.Companion.getInstance().unregister(this);
            callback.onResult(agree);
        }
    }

    private class UpgradeProtocolCallback implements BooleanListener {

        private final BooleanListener2 callback;

        public UpgradeProtocolCallback(BooleanListener2 callback) {
            this.callback = callback;
        }

        @Override
        public void onChanged(boolean agree) {
            // Here the wrapped listener runs first and unregistering follows, so the sign request
            // or exit call happens while this wrapper is still registered.
            callback.onChanged(agree);
            ProtocolResultDispatcher.Companion.getInstance().unregister(this);
        }
    }
}
