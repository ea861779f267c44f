/*
 * Resolves server URL maps for one service through a GRS client, caches them, and passes them to a
 * subclass through setServerAddr. canHandle and isEnabled do a blocking lookup. setListener and
 * attach do an asynchronous one. Both paths first check serverUrlsByRegion under the region index
 * that indexOf derives from the home country, and they only ask the client on a miss. Results land
 * in the two maps shared by both paths. Applying URLs with refresh flag 0 also records the home
 * country that isReady later compares against.
 */
package com.huawei.educenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.IQueryUrlsCallBack;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractServerGrsProcessor implements PlaybackController {
    private static final String TAG = "AbstractServerGrsProcessor";
    private final GrsClient grsClient;
    protected Context context;
    /**
     * Maps a home-country string to a region index: 1 after any successful lookup, because the
     * region code used here is always DR1, and -1 after an asynchronous failure.
     */
    private final Map<String, Integer> regionIndexByService = new HashMap();
    /**
     * Cached URL maps keyed by region index; nothing here removes an entry, so a later lookup that
     * resolves to the same index reuses it instead of querying again.
     */
    private final Map<Integer, Map<String, String>> serverUrlsByRegion = new HashMap();
    /**
     * Stays null until URLs are applied with refresh flag 0, and while null isReady returns false.
     */
    private String defaultRouteHomeCountry = null;

    /**
     * Used only as a threshold: a map with fewer entries logs a warning but is still applied.
     */
    public abstract int expectedUrlCount();

    public abstract String getServiceName();

    /**
     * The region index is null when reached through initServerUrl and set when reached through
     * initServerUrlForRegion with a region.
     */
    public abstract void setServerAddr(Map<String, String> map, Integer num);

    public AbstractServerGrsProcessor(Context context) {
        this.context = context;
        this.grsClient = new GrsClient(context);
    }

    private class QueryCallBack implements IQueryUrlsCallBack {
        private final GrsCallback callback;
        private final GrsParam param;
        private final int type = 1;

        public QueryCallBack(GrsCallback grsCallback, GrsParam grsParam) {
            this.callback = grsCallback;
            this.param = grsParam;
        }

        @Override // com.huawei.hms.framework.network.grs.IQueryUrlsCallBack
        public void onCallBackSuccess(Map<String, String> map) {
            // A null or empty map is reported as failure code 1001 and leaves both caches
            // untouched.
            if (CollectionUtils.isMapEmpty(map)) {
                AppLog.debug2(AbstractServerGrsProcessor.TAG, "onCallBackSuccess but grs map returned is empty");
                GrsCallback grsCallback = this.callback;
                if (grsCallback != null) {
                    grsCallback.onFailure(1001);
                    return;
                }
                return;
            }
            String homeCountry = IdGenerator.getHomeCountry();
            // The region code is fixed, so the index is always 1.
            int regionCodeToIndex = AbstractServerGrsProcessor.this.regionCodeToIndex("DR1");
            AbstractServerGrsProcessor.this.regionIndexByService.put(homeCountry, Integer.valueOf(regionCodeToIndex));
            AbstractServerGrsProcessor.this.serverUrlsByRegion.put(Integer.valueOf(regionCodeToIndex), map);
            // Flag 0 applies the URLs without a region index and flag 1 passes the index; any
            // other flag skips applying but still reports success below.
            int refreshFlag = this.param.getRefreshFlag();
            if (refreshFlag != 0) {
                if (refreshFlag == 1) {
                    AbstractServerGrsProcessor.this.initServerUrlForRegion(map, this.param, Integer.valueOf(regionCodeToIndex));
                }
            } else {
                AbstractServerGrsProcessor.this.initServerUrl(map, this.param);
            }
            GrsCallback grsCallback2 = this.callback;
            if (grsCallback2 != null) {
                grsCallback2.onSuccess();
            }
        }

        @Override // com.huawei.hms.framework.network.grs.IQueryUrlsCallBack
        public void onCallBackFail(int code) {
            AppLog.debug2(AbstractServerGrsProcessor.TAG, "onCallBackFail code:" + code);
            // Storing -1 makes indexOf return -1 for this country unless the default region is
            // active; no map is ever cached under -1, so the next attach queries the client again.
            AbstractServerGrsProcessor.this.regionIndexByService.put(IdGenerator.getHomeCountry(), -1);
            GrsCallback grsCallback = this.callback;
            if (grsCallback != null) {
                grsCallback.onFailure(code);
            }
        }
    }

    /**
     * Backs canHandle and isEnabled. It returns false on an empty result or an unsupported refresh
     * flag, otherwise the result of initServerUrl, which is true.
     */
    private boolean queryGrsUrls(GrsParam grsParam, int remainingRetryTimes) {
        if (grsParam == null) {
            grsParam = GrsParam.create();
        }
        AppLog.info2(TAG, "sync getGrsUrls, param = " + grsParam + ", remainingRetryTimes = " + remainingRetryTimes);
        Map<String, String> map = this.serverUrlsByRegion.get(Integer.valueOf(indexOf(grsParam.getHomeCountry())));
        if (map != null) {
            AppLog.info2(TAG, "sync getGrsUrls, initServerUrl by cache");
        } else {
            map = this.grsClient.getGrsUrls(getServiceName(), grsParam);
        }
        if (CollectionUtils.isMapEmpty(map)) {
            AppLog.debug2(TAG, "sync getGrsUrls, getGrsUrls,but grs map returned is empty");
            return false;
        }
        String regionCode = "DR1";
        if (StringUtils.isBlank(regionCode)) {
            AppLog.debug2(TAG, "sync getGrsUrls, but region is null, remainingRetryTimes = " + remainingRetryTimes);
            if (remainingRetryTimes <= 0) {
                return false;
            }
            this.grsClient.clearCache();
            return queryGrsUrls(grsParam, remainingRetryTimes - 1);
        }
        String homeCountry = IdGenerator.getHomeCountry();
        int regionCodeToIndex = regionCodeToIndex(regionCode);
        this.regionIndexByService.put(homeCountry, Integer.valueOf(regionCodeToIndex));
        this.serverUrlsByRegion.put(Integer.valueOf(regionCodeToIndex), map);
        int refreshFlag = grsParam.getRefreshFlag();
        // Other flags still leave the map cached but return false; flags 0 and 1 both apply here
        // without a region index, unlike attach.
        if (refreshFlag != 0 && refreshFlag != 1) {
            return false;
        }
        return initServerUrl(map, grsParam);
    }

    private int regionCodeToIndex(String regionCode) {
        if (regionCode == null) {
            return 0;
        }
        // 65535 means no match; the switch selects a case by hash and then confirms with equals,
        // so a different string with the same hash falls through to -1.
        char c = 65535;
        switch (regionCode.hashCode()) {
            case 67939:
                if (regionCode.equals("DR1")) {
                    c = 0;
                    break;
                }
                break;
            case 67940:
                if (regionCode.equals("DR2")) {
                    c = 1;
                    break;
                }
                break;
            case 67941:
                if (regionCode.equals("DR3")) {
                    c = 3;
                    break;
                }
                break;
            case 67942:
                if (regionCode.equals("DR4")) {
                    c = 2;
                    break;
                }
                break;
            case 622696441:
                if (regionCode.equals("GrsSiteIdMatchFail")) {
                    c = 4;
                    break;
                }
                break;
        }
        // Final mapping: DR1 gives 1, DR2 and DR4 give 2, DR3 gives 3, and GrsSiteIdMatchFail or
        // any other code gives -1; null already returned 0.
        if (c == 0) {
            return 1;
        }
        if (c == 1 || c == 2) {
            return 2;
        }
        if (c != 3) {
            return -1;
        }
        return 3;
    }

    @Override // com.huawei.educenter.PlaybackController
    public boolean canHandle(GrsParam grsParam) {
        return queryGrsUrls(grsParam, 1);
    }

    @Override // com.huawei.educenter.PlaybackController
    public boolean isReady() {
        String serviceName = getServiceName();
        String country = IdGenerator.getHomeCountry();
        if (TextUtils.isEmpty(country)) {
            country = IdGenerator.getDefaultCountry();
        }
        String str = this.defaultRouteHomeCountry;
        // Example: recorded "CN" with current "cn" gives false, recorded "CN" with current "DE"
        // gives true, and nothing recorded gives false.
        boolean homeCountryChange = !TextUtils.isEmpty(str) && !str.equalsIgnoreCase(country);
        AppLog.verbose(TAG, "homeCountryChange =" + homeCountryChange + ", serviceName = " + serviceName + ", defaultRouteHomeCountry =" + this.defaultRouteHomeCountry + ", country =" + country);
        if (!homeCountryChange) {
            return false;
        }
        return true;
    }

    @Override // com.huawei.educenter.PlaybackController
    public int indexOf(String str) {
        // In the default region every key resolves to 1, so all countries share one cache entry;
        // otherwise an unknown key gives 0.
        if (IdGenerator.isDefaultRegion()) {
            return 1;
        }
        Integer regionIndex = this.regionIndexByService.get(str);
        if (regionIndex != null) {
            return regionIndex.intValue();
        }
        return 0;
    }

    @Override // com.huawei.educenter.PlaybackController
    public void setListener(GrsCallback grsCallback) {
        attach(GrsParam.create(), grsCallback);
    }

    @Override // com.huawei.educenter.PlaybackController
    public void attach(GrsParam grsParam, GrsCallback grsCallback) {
        if (grsParam == null) {
            grsParam = GrsParam.create();
        }
        AppLog.info2(TAG, "async getGrsUrls, param = " + grsParam);
        AppLog.info2(TAG, "async getGrsUrls, initServerUrl by requesting data from GRS SDK");
        int indexOf = indexOf(grsParam.getHomeCountry());
        Map<String, String> map = this.serverUrlsByRegion.get(Integer.valueOf(indexOf));
        // A cache hit completes synchronously on the calling thread and calls onSuccess even when
        // the refresh flag is neither 0 nor 1.
        if (map != null) {
            AppLog.info2(TAG, "async getGrsUrls, initServerUrl by cache");
            int refreshFlag = grsParam.getRefreshFlag();
            if (refreshFlag == 0) {
                initServerUrl(map, grsParam);
            } else if (refreshFlag == 1) {
                initServerUrlForRegion(map, grsParam, Integer.valueOf(indexOf));
            }
            if (grsCallback != null) {
                grsCallback.onSuccess();
                return;
            }
            return;
        }
        AppLog.info2(TAG, "async getGrsUrls, initServerUrl by requesting data from GRS SDK");
        // The callback comes from newQueryCallBack so a subclass can replace it; caching and
        // notification then happen in QueryCallBack.
        this.grsClient.getGrsUrlsAsync(newQueryCallBack(grsCallback, grsParam), getServiceName(), grsParam);
    }

    @Override // com.huawei.educenter.PlaybackController
    public boolean isEnabled() {
        return canHandle(GrsParam.create());
    }

    protected IQueryUrlsCallBack newQueryCallBack(GrsCallback grsCallback, GrsParam grsParam) {
        return new QueryCallBack(grsCallback, grsParam);
    }

    protected boolean initServerUrl(Map<String, String> map, GrsParam grsParam) {
        return initServerUrlForRegion(map, grsParam, null);
    }

    protected boolean initServerUrlForRegion(Map<String, String> map, GrsParam grsParam, Integer num) {
        if (map.size() < expectedUrlCount()) {
            AppLog.warn2(TAG, "doing initServerUrl,but grs map length is invalid");
        }
        AppLog.verbose(TAG, "will setServerAddr address for store/uc/mobile/jxs/aus");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            AppLog.verbose(TAG, "initServerUrl for[" + entry.getKey() + "]" + entry.getValue());
        }
        setServerAddr(map, num);
        // Only a flag-0 apply updates the country isReady compares against; flag 1 leaves it
        // unchanged.
        if (grsParam.getRefreshFlag() == 0) {
            this.defaultRouteHomeCountry = grsParam.getHomeCountry();
        }
        return true;
    }
}
