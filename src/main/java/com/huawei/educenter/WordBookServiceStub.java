/*
 * Serves word-book data to bound remote callers. fetchWords, queryInfo and registerListener each
 * first check the calling uid against a package-and-signature list loaded from resources. If that
 * check fails, they report code 1010 with an empty result. Otherwise they seed the shared user
 * session from the passed token and send server requests whose results go back through the
 * caller's AIDL callback. fetchWords sends one request per category into a shared map and reports
 * once, when the map's counter in pendingWordResponses reaches zero.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.service.aienglish.net.request.GetCategoryRequest;
import com.huawei.educenter.service.learn.eng.request.GetEnglishVocabularyBookRequest;
import com.huawei.educenter.service.learn.eng.request.GradeRequest;
import com.huawei.educenter.service.learn.eng.request.WordBookRequest;
import com.huawei.educenter.service.learn.eng.response.GetEnglishVocabularyBookResponse;
import com.huawei.educenter.service.learn.eng.response.GradeRespone;
import com.huawei.educenter.service.learn.eng.response.WordBookRespone;
import com.huawei.educenter.wear.aidl.bean.EnglishDicBean;
import com.huawei.educenter.wear.aidl.bean.EnglishVocabularyBookItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The public entry points return nothing and answer only through the supplied callback, often
 * later, from inside a server callback.
 */
public class WordBookServiceStub extends WordService.WordServiceStub {
    private final Context context;
    /**
     * Loaded once at construction; the same entries serve both the package prefix check and the
     * exact package-plus-digest signature check.
     */
    private final String[] allowedCallers;
    /**
     * Keyed by identity because a HashMap's hashCode changes as categories are added, so a
     * content-keyed lookup of the same map would fail; each value counts the responses still
     * outstanding for that map.
     */
    private final Map<Map<String, List<EnglishDicBean>>, Integer> pendingWordResponses = new IdentityHashMap<>();

    public WordBookServiceStub(Context context) {
        this.context = context;
        this.allowedCallers = context.getResources().getStringArray(com.huawei.educenter.wear.R.array.allowed_remote_service_caller);
    }

    @Override
    public void fetchWords(final String token, List<String> categories, final CatalogueWordDataCallBack callback) {
        // A rejected caller gets code 1010 and an empty map, and no request is sent.
        if (!isCallerAllowed()) {
            invokeWordDataCallback(1010, callback, new HashMap<>());
            return;
        }
        // Runs before any request so that the session carries a token.
        initUserSession(token);
        // An empty list reports code 1 without registering a counter; a count of zero would go to
        // -1 on the first decrement and never trigger the report.
        if(CollectionUtils.isListEmpty(categories)){
            AppLog.warn2("WordServiceStub", "invocationWordDataCallBack: callback == nul");
            invokeWordDataCallback(1, callback, new HashMap<>());
            return;
        }
        // One map is shared by all per-category requests and reported once, from the last
        // result to arrive.
        final Map<String,List<EnglishDicBean>> data = new HashMap<>();
        synchronized (pendingWordResponses) {
            // Registered before any request is sent, so an early response always finds its
            // counter; for example, three categories store 3, and the responses bring it to 2, 1,
            // then 0.
            pendingWordResponses.put(data, categories.size());
        }
        // Each request carries its index and the list size; the count of pending responses
        // tells which one is the last.
        for(int i = 0 ; i < categories.size(); i++){
            requestWordbookData(categories.get(i),i,categories.size(), data,callback);
        }
    }

    @Override
    public void queryInfo(final String token,final EnglishWordBookCallBack callback) {
        if (!isCallerAllowed()) {
            invokeWordBookCallback(1010, callback, new ArrayList<>());
            return;
        }
        initUserSession(token);
        // The reply arrives asynchronously in notifyResult, so this method returns before the
        // callback runs.
        RequestSender.send(new GetEnglishVocabularyBookRequest(), new IServerCallBack() {

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Only a successful GetEnglishVocabularyBookResponse with a non-empty word list
                // passes its words on; every other outcome still calls back, with the response
                // code and an empty list.
                if (responseBean instanceof GetEnglishVocabularyBookResponse && responseBean.isSuccess()) {
                    GetEnglishVocabularyBookResponse getEnglishVocabularyBookResponse
                            = (GetEnglishVocabularyBookResponse) responseBean;
                    if(CollectionUtils.isListEmpty(getEnglishVocabularyBookResponse.getWords())){
                        AppLog.warn2("WordServiceStub","getEnglishVocabularyBook: wordList is empty");
                        invokeWordBookCallback(responseBean.getResponseCode(), callback, new ArrayList<>());
                    } else {
                        invokeWordBookCallback(responseBean.getResponseCode(), callback, (ArrayList<EnglishVocabularyBookItem>) getEnglishVocabularyBookResponse.getWords());
                    }
                } else {
                    AppLog.warn2("WordServiceStub", "getEnglishVocabularyBook notifyResult: request fail \uff1a"
                            + responseBean.getRtnCode() + ", " + responseBean.getResponseCode() + ", " + responseBean.getRtnDesc());
                    invokeWordBookCallback(responseBean.getResponseCode(), callback, new ArrayList<>());
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
        });
    }

    private void invokeWordBookCallback(int responseCode, EnglishWordBookCallBack callback, ArrayList<EnglishVocabularyBookItem> englishVocabularyBookItems) {
        if (callback == null) {
            AppLog.warn2("WordServiceStub", "invocationEnglishWordBookCallBack: callback == nul");
            return;
        }
        // A RemoteException from the remote callback is logged and swallowed, so it does not
        // escape into the server callback that called this.
        try {

            callback.onWordBookLoaded(responseCode, englishVocabularyBookItems);
        } catch (RemoteException e) {
            AppLog.debug2("WordServiceStub", "invocationEnglishWordBookCallBack: RemoteException " + e.getMessage());
        }
    }

    @Override
    public void registerListener(String token, final GradeDataCallBack callback) {

        // A rejected caller gets code 1010 and an empty map, and no request is sent.
        if (!isCallerAllowed()) {
            invokeGradeCallback(1010, callback, new ArrayMap<>());
            return;
        }
        initUserSession(token);
        GetCategoryRequest request = new GradeRequest();
        // Requests with category id "0"; the child categories of the response become the grade
        // map.
        request.setCategoryId("0");
        RequestSender.send(request, new IServerCallBack() {

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // A failed request reports its response code together with an empty grade map.
                if (!responseBean.isSuccess()) {
                    AppLog.warn2("WordServiceStub", "getCatalogueData notifyResult: request fail \uff1a"
                            + responseBean.getRtnCode() + ", " + responseBean.getResponseCode() + ", " + responseBean.getRtnDesc());
                    invokeGradeCallback(responseBean.getResponseCode(), callback, new HashMap<>());
                } else {
                    // A successful response that is not a GradeRespone produces no callback at
                    // all.
                    if (responseBean instanceof GradeRespone) {
                        List<GradeRespone.Category> categories = ((GradeRespone) responseBean).getChildListCategory();
                        Map<String, String> gradeList = new HashMap<>();
                        // Maps each child's name to its id; a repeated name keeps the last id
                        // seen.
                        for (GradeRespone.Category category : categories) {
                            gradeList.put(category.getName(), category.getCategoryId());
                        }
                        invokeGradeCallback(responseBean.getResponseCode(), callback, gradeList);
                    }
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }
        });
    }


    private void invokeGradeCallback(int responseCode, GradeDataCallBack callback, Map<String, String> gradeList) {
        if (callback == null) {
            AppLog.warn2("WordServiceStub", "invocationGradeDataCallBack: callback == nul");
            return;
        }
        try {
            callback.onGradeDataLoaded(responseCode, gradeList);
        } catch (RemoteException e) {
            AppLog.debug2("WordServiceStub", "invocationGradeDataCallBack: RemoteException " + e.getMessage());
        }
    }

    /**
     * Shared reporter for fetchWords' early exits and for its final aggregated result; a null
     * callback is only logged, and a RemoteException is logged and swallowed.
     */
    private void invokeWordDataCallback(int responseCode, CatalogueWordDataCallBack callback, Map<String,List<EnglishDicBean>> catalogueData) {
        if (callback == null) {
            AppLog.warn2("WordServiceStub", "invocationWordDataCallBack: callback == nul");
            return;
        }
        try {
            callback.onWordsLoaded(responseCode, catalogueData);
        } catch (RemoteException e) {
            AppLog.debug2("WordServiceStub", "invocationWordDataCallBack: RemoteException " + e.getMessage());
        }
    }


    /**
     * Returns true as soon as any package sharing the calling uid passes both the package check
     * and the signature check; otherwise returns false.
     */
    private boolean isCallerAllowed() {
        // Binder.getCallingUid reflects the remote caller only while the incoming transaction is
        // being handled, so this check runs on the entry thread, before any asynchronous work.
        int uid = Binder.getCallingUid();
        PackageManager packageManager = context.getPackageManager();
        String[] pkgNames = packageManager.getPackagesForUid(uid);
        for (String pkgName : pkgNames) {
            if (isAllowedCallerPackage(pkgName) && isAllowedCallerSign(pkgName)) {
                return true;

            }

        }
        return false;
    }

    /**
     * judge whether the caller of aidl is allowed
     */
    private boolean isAllowedCallerPackage(String callingPkgName) {
        // A null array rejects every caller.
        if (allowedCallers == null) {
            AppLog.warn2("WordServiceStub", "isAllowedCallerOfBinder: mAllowedCallerArray is null.");
            return false;
        }
        AppLog.verbose("WordServiceStub", "isAllowedCallerOfBinder: callingPkgName is " + callingPkgName);
        for (String allowCaller : allowedCallers) {
            // This is a prefix match, so an entry of the form "pkg_digest" also satisfies it for
            // the package "pkg"; empty entries are skipped.
            if (!TextUtils.isEmpty(allowCaller) && allowCaller.startsWith(callingPkgName)) {
                return true;
            }
        }
        AppLog.debug2("WordServiceStub", "isAllowedCallerOfBinder:" + callingPkgName + " is not allowed.");
        return false;
    }

    /**
     * judge whether the caller of aidl has an allowed signature
     */
    private boolean isAllowedCallerSign(String pkgName) {
        if (allowedCallers == null) {
            AppLog.warn2("WordServiceStub", "isAllowedCallerOfBinderSign: mAllowedCallerSignArray is null.");
            return false;
        }
        AppLog.verbose("WordServiceStub", "isAllowedCallerOfBinderSign: pkgName is " + pkgName);
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // A package that is not found leaves packageInfo null, which is treated below as not
            // allowed.
            packageInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.debug2("WordServiceStub", "getSignatureString: exception = " + e.getMessage());
        }
        if (packageInfo == null) {
            AppLog.warn2("WordServiceStub", "isAllowedCallerOfBinderSign: packageInfo is null.");
            return false;
        }
        Signature[] signatures = packageInfo.signatures;
        // A package with no signatures cannot match any entry.
        if (signatures == null || signatures.length == 0) {
            AppLog.warn2("WordServiceStub", "isAllowedCallerOfBinderSign: signatures is null.");
            return false;
        }

        // Only the first signature is used; the key is the package name, an underscore, and the
        // digest of that signature's character string, and it must equal an entry exactly.
        String pkg = pkgName + "_" + SignatureUtils.digest(signatures[0].toCharsString());
        for (String signature_str : allowedCallers) {
            if (TextUtils.equals(signature_str, pkg)) {
                return true;
            }
        }

        AppLog.debug2("WordServiceStub", "isAllowedCallerOfBinderSign: " + pkgName + " is not allowed.");
        return false;
    }



    /**
     * handleResponse stores this category's words; the last notifyResult to arrive reports the
     * whole map. Failures are only logged, and the report carries the last response's code.
     */
    private void requestWordbookData(final String categoryId, final int index, final int len, final Map<String,List<EnglishDicBean>> catalogueData, final CatalogueWordDataCallBack callback){
        WordBookRequest wordBookRequest = new WordBookRequest();
        wordBookRequest.setCategoryId(categoryId);

        // prePostResult stores the parsed words and notifyResult counts the response; both lock
        // the shared map, so concurrent categories do not write to it at the same time.
        RequestSender.send(wordBookRequest, new IServerCallBack() {

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (!responseBean.isSuccess()) {
                    AppLog.warn2(
                            "WordServiceStub",
                            "requestWordbookData notifyResult: request fail \uff1a" + index + ", " + responseBean.getRtnCode() + ", "
                                    + responseBean.getResponseCode() + ", "
                                    + responseBean.getRtnDesc());
                }
                // only the last result to arrive reports the collected data
                int remaining;
                synchronized (pendingWordResponses) {
                    // The decrement and the removal happen under one lock, so only one response
                    // sees zero, and the finished map's entry is dropped from the registry.
                    remaining = pendingWordResponses.get(catalogueData) - 1;
                    if (remaining == 0) {
                        pendingWordResponses.remove(catalogueData);
                    } else {
                        pendingWordResponses.put(catalogueData, remaining);
                    }
                }
                if (remaining == 0) {
                    synchronized (catalogueData) {
                        // Holding the map's lock keeps a late put from prePostResult from changing
                        // the map while the callback reads it.
                        invokeWordDataCallback(responseBean.getResponseCode(), callback, catalogueData);
                    }
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                // A response of another type stores nothing for this category, so its key is
                // absent from the reported map.
                if (!(responseBean instanceof WordBookRespone)) {
                    AppLog.warn2("WordServiceStub", "requestWordbookData: responseBean is not WordBookResponse");
                    return;
                }
                WordBookRespone bookRespone = (WordBookRespone) responseBean;
                List<WordBookRespone.WordBook> workBooks = bookRespone.getWordBooks();
                // The words from every book with a non-empty corpus are concatenated in order; an
                // empty or missing book list stores an empty list under the category.
                ArrayList<EnglishDicBean> xy = new ArrayList<>();
                if (CollectionUtils.isListEmpty(workBooks)) {
                    AppLog.warn2("WordServiceStub", "requestWordbookData: categoryId = " + categoryId + ", workBooks is empty");
                } else {
                    for (WordBookRespone.WordBook book : workBooks) {
                        if (CollectionUtils.isListEmpty(book.getCorpus())) {
                            continue;
                        }
                        xy.addAll(book.getCorpus());
                    }
                }
                synchronized (catalogueData) {
                    // A repeated category id overwrites the list stored earlier.
                    catalogueData.put(categoryId,xy);
                }
            }
        });
    }

    private void initUserSession(String token){
        // Only the first token is adopted; once the session has an access token, later tokens
        // passed in are ignored and the session is left as it is.
        if(TextUtils.isEmpty(UserSession.getInstance().getAccessToken())){
            UserSession.getInstance().setAccessToken(token);
            UserSession.getInstance().setLoginSuccessful(true);
            // The device id and device type come from DeviceIdProvider and are set together with
            // the token.
            DeviceIdProvider.DeviceInfo deviceInfo =  new DeviceIdProvider(context).getDeviceInfo();
            UserSession.getInstance().setDeviceId(deviceInfo.deviceId);
            UserSession.getInstance().setDeviceType(String.valueOf(deviceInfo.deviceIdType));
        }

    }
}
