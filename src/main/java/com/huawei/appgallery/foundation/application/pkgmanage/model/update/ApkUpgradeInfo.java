/*
 * Describes one app that has an update available. It is read from JSON and stored as a database
 * row through DbEntity, with its create-SQL and ContentValues built by DataSourceUtil from this
 * object. As a Comparator it puts the newest release date first. On equal dates it falls back to
 * apkReadySouce, higher first, and then to diffSize_, smaller first. Release dates are parsed
 * lazily into formatDate by one static yyyy-MM-dd formatter, which is locked during each parse.
 * compare() stores the parsed dates on both arguments, so sorting changes the objects being
 * compared.
 */
package com.huawei.appgallery.foundation.application.pkgmanage.model.update;

import android.content.ContentValues;
import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.PrintLevel;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.DataSourceUtil;
import com.huawei.educenter.DbEntity;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.PrintPolicy;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * ApkUpgradeInfo 可升级App信息对象
 *
 */
public class ApkUpgradeInfo extends JsonBean
        implements Comparator<ApkUpgradeInfo>, DbEntity, Serializable {

    /**
     * table name
     */
    public static final String TABLE_NAME = "ApkUpgradeInfo";

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -4268745914522282082L;

    /**
     * Values for isKeyApp_, which defaults to NOT_KEY_APP (0).
     */
    public static final int KEY_APP = 1;
    public static final int NOT_KEY_APP = 0;

    /**
     * 可直接进行升级
     */
    public static final int APP_HAVE_UPDATE = 0;

    /**
     * 强制升级
     */
    public static final int APP_MUST_UPDATE = 1;

    /**
     * Values for isGame_, which defaults to TYPE_NORMAL (0).
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_GAME = 1;

    /**
     * app非紧急更新
     */
    public static final int APP_URGENT_NON_UPDATE = 0;

    /**
     * app紧急更新
     */
    public static final int APP_URGENT_UPDATE = 1;

    /**
     * 是否为userdownload
     */
    public static final int FROM_USER_DOWNLOAD = 0;

    /**
     * 是否为PredownloadAppReceiver
     */
    public static final int FROM_PRE_DOWNLOAD = 1;

    /**
     * 签名相同
     */
    public static final int UPGRADE_SAME_SIGNATURE = 0;

    /**
     * 签名不同
     */
    public static final int UPGRADE_UNSAME_SIGNATURE = 1;

    /**
     * Values for targetSdkS_, which defaults to TARGET_SDK_VERSION (0).
     */
    public static final int TARGET_SDK_VERSION = 0;

    public static final int TARGET_SDK_VERSION_LOWER = 1;

    /**
     * 跳过dex优化
     */
    public static final int IS_SKIP_DEX_OPT_ON = 1;

    /**
     * Log tag used for the date-parse error and the debug message in compare.
     */
    private static final String TAG = "ApkUpgradeInfo";

    /**
     * app的唯一标识
     */
    private String id_;

    /**
     * 包名
     */
    private String package_;

    /**
     * app名称
     */
    private String name_;

    /**
     * 版本名称
     */
    private String version_;

    /**
     * 版本号
     */
    private int versionCode_;

    /**
     * 旧版本号
     */
    private int oldVersionCode_;

    /**
     * 旧版本名称
     */
    private String oldVersionName_;

    /**
     * 旧版本hash值
     */
    private String oldHashCode;

    /**
     * 下载url
     */
    private String downurl_;

    /**
     * 应用包大小
     */
    private long size_;

    private long bundleSize_;

    /**
     * apk文件 hash 值
     */
    private String hash_;

    /**
     * apk文件 sha256
     */
    private String sha256_;

    /**
     * 详情ID
     */
    private String detailId_;

    /**
     * 应用分类id
     */
    private int kindId_;

    /**
     * 新版本特性
     */
    @PrintPolicy(print = PrintLevel.NOPRINTABLE)
    private String newFeatures_;

    /**
     * app的图标
     */
    private String icon_;

    /**
     * 价格
     */
    private String price_;

    /**
     * 标识是否签名相同
     */
    private int sameS_ = UPGRADE_SAME_SIGNATURE;

    /**
     * targetSdk标识
     */
    private int targetSdkS_ = TARGET_SDK_VERSION;

    /**
     * 获取可升级信息的来源；
     * 可升级信息的来源为userdownload, 0；
     * 可升级信息的来源为PredownloadAppReceiver, 1.
     */
    private int apkReadySouce = 0;

    /**
     * 是否强制升级
     */
    private int isCompulsoryUpdate_ = APP_HAVE_UPDATE;

    /**
     * 是否紧急更新
     */
    private int urgentUpdate_;

    /**
     * 是否游戏类应用，0 否
     */
    private int isGame_ = TYPE_NORMAL;

    /**
     * 是否重点应用，0 否
     */
    private int isKeyApp_ = NOT_KEY_APP;

    /**
     * 发布时间
     */
    private String releaseDate_;

    /**
     * 发布时间描述
     */
    private String releaseDateDesc_;

    /**
     * 非适配类型
     */
    private int nonAdaptType_ = 0;

    /**
     * 非适配图标URL
     */
    private String nonAdaptIcon_;

    /**
     * 非适配描述
     */
    private String nonAdaptDesc_;

    /**
     * 应用类型
     */
    public int ctype_;

    /**
     * 碎片升级信息
     */
    private String diffSha2_;
    private String fullDownUrl_;
    /**
     * Last tie-breaker in compare: when release date and ready source are equal, the smaller
     * diffSize_ sorts first.
     */
    private long diffSize_;

    public int delayRatio_;

    /**
     * 判断app是否为鸿蒙应用
     */
    private int maple_ = 0;

    /**
     * 如果是预约应用，是否需要下载
     */
    private int reservedNeedDownload = 1;

    /**
     * 是否已预约游戏
     */
    private boolean gameReserved = false;

    public String fUrl_;

    /**
     * 是否跳转谷歌地址,GMS设备使用
     */
    public int jumpToGpOnGMSDevice_ = 0;

    /**
     * gplink包名
     */
    public String gplinkPkgName_;

    /**
     * 是否为web应用
     */
    public int webApp_ = 0;

    /**
     * 上架时间
     */
    public long appShelfTime_;

    /**
     * 是否跳过dex优化，1表示跳过，0表示安装时需要执行dex优化
     */
    public int skipDexOpt_ = 1;

    /**
     * app的productId
     */
    private String productId_;

    /**
     * 是否为Web应用生成桌面快捷方式
     */
    public int genShortcutForWebApp_ = 0;

    /**
     * 是否显示免责声明
     */
    public int showDisclaimer_;

    /**
     * Web应用备注
     */
    public String webAppRemarks_;

    /**
     * 控制按钮是否不可点击
     */
    private int btnDisable_;

    /**
     * 打包类型
     */
    private int packingType_;

    @JsonField
    private long obbSize;

    /**
     * 解析后的发布日期
     */
    private Date formatDate = null;

    /**
     * Comparator compare the release date and the ready souce
     * @see Comparator#compare(Object, Object);
     */
    @Override
    public int compare(ApkUpgradeInfo info1, ApkUpgradeInfo info2) {

        // A null on either side counts as equal instead of throwing.
        if (info1 == null || info2 == null) {
            return 0;
        }

        // Only dates that parse successfully are cached, so a bad or empty release date is tried
        // again on every comparison.
        ensureFormatDates(info1, info2);

        // If either date is missing or could not be parsed, the pair counts as equal (0) and only
        // a debug line is logged.
        if (info1.formatDate != null && info2.formatDate != null) {
            // A later date returns -1. For example, if info1 was released one day after info2,
            // info1 sorts first, giving newest-first order.
            if (info1.formatDate.getTime() > info2.formatDate.getTime()) {
                return -1;
            } else if (info1.formatDate.getTime() == info2.formatDate.getTime()) {
                // Identical day-precision timestamps fall through to the source and size
                // tie-breaks.
                return compareReadySourceThenSize(info1, info2);
            } else if (info1.formatDate.getTime() < info2.formatDate.getTime()) {
                return 1;
            }
        } else {
            AppLog.debug2(TAG, "formatDate Result is Null");
        }
        return 0;
    }

    /**
     * comparing ready source and diff size
     *
     * @param info1 apk
     * @param info2 apk
     * @return 1 , -1, 0
     */
    private int compareReadySourceThenSize(ApkUpgradeInfo info1, ApkUpgradeInfo info2) {
        // A higher source sorts first. With FROM_PRE_DOWNLOAD (1) against FROM_USER_DOWNLOAD (0),
        // this returns -1, so the pre-downloaded update comes first.
        if (info1.apkReadySouce > info2.apkReadySouce) {
            return -1;
        } else if (info1.apkReadySouce < info2.apkReadySouce) {
            return 1;
        } else {
            // Same source: with diff sizes 200 for info1 and 100 for info2, this returns 1, so
            // info2, the smaller diff, comes first.
            if (info1.getDiffSize() > info2.getDiffSize()) {
                return 1;
            } else if (info1.getDiffSize() == info2.getDiffSize()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    // parse date
    private static Date parseDate(String releaseDate) {
        // Returns null when the text does not match yyyy-MM-dd; callers must expect null.
        Date date = null;
        try {
            // SimpleDateFormat keeps internal state while parsing, and format is one static
            // instance shared by all callers, so every parse locks on it.
            synchronized (format) {
                date = format.parse(releaseDate);
            }
        } catch (ParseException e) {
            // The bad string is logged and null is returned, which leaves the caller's formatDate
            // null.
            AppLog.error(TAG, "format Date failed:" + releaseDate, e);
        }
        return date;
    }

    /**
     * Fills formatDate on each argument that lacks it, so compare can read both dates directly.
     */
    private void ensureFormatDates(ApkUpgradeInfo info1, ApkUpgradeInfo info2) {
        // TextUtils.isEmpty treats null and "" alike, so parseDate never receives either.
        if (info1.formatDate == null && !TextUtils.isEmpty(info1.getReleaseDate())) {
            info1.formatDate = parseDate(info1.getReleaseDate());
        }
        if (info2.formatDate == null && !TextUtils.isEmpty(info2.getReleaseDate())) {
            info2.formatDate = parseDate(info2.getReleaseDate());
        }
    }

    public long getDiffSize() {
        return diffSize_;
    }

    public String getReleaseDate() {
        return releaseDate_;
    }

    /**
     * DataSourceUtil builds the table definition from this object.
     */
    @Override
    public String getCreateSql() {
        return DataSourceUtil.createTableSql(this);
    }

    /**
     * Row values come from the same DataSourceUtil mapping as the table definition, so both follow
     * the same set of fields.
     */
    @Override
    public ContentValues toContentValues() {
        return DataSourceUtil.toContentValues(this);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Marks rows of this table as stored unencrypted.
     */
    @Override
    public boolean isEncrypted() {
        return false;
    }

    /**
     * Static, so it is set up when the class loads, before any parseDate call, even though it is
     * declared last. Locale.US fixes the locale the pattern parses with.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
}
