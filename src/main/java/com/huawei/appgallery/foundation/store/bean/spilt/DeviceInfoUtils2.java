/*
 * Gathers device traits (screen density, system features, languages and supported ABIs) and
 * matches device configuration values against a package's config entries. The feature string is
 * built once and kept in a static field, so later calls return it without reading the Context
 * again. removeConfigMatches runs isConfigMatch for each device value and keeps only the values
 * that do not match.
 */
package com.huawei.appgallery.foundation.store.bean.spilt;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.huawei.educenter.FeatureNameFormatter;
import com.huawei.educenter.StringArrays;
import com.huawei.educenter.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息工具类.
 *
 */
class DeviceInfoUtils2 {

    /**
     * This is null until the first call to getFeatureString and holds the comma-joined feature
     * names after that.
     */
    private static String featureList;

    /**
     * 获取设备的 densityDPI 像素密度.
     *
     * @param context 上下文语境
     * @return 设备的densityDPI 像素密度
     */
    static int getDensityDpi(Context context) {
        return context.getResources().getConfiguration().densityDpi;
    }


    /**
     * 获取设备所有的公共特性列表并转换为一个以逗号分隔的字符串.
     *
     * @param context 上下文语境
     * @return 设备公共特征列表字符串
     */
    static String getFeatureString(Context context) {
        // Only the first call reads from the Context. Every later call returns the cached string,
        // whatever Context it is given.
        if (featureList == null) {
            List<String> list = getSystemFeatures(context);
            featureList = StringUtils.join(list, ",");
        }
        return featureList;
    }

    /**
     * 获取设备所有的公共特性列表.
     *
     * @param context 上下文语境
     * @return 设备的公共特征列表
     */
    private static List<String> getSystemFeatures(Context context) {
        List<String> list = new ArrayList<>();
        // This local array has the same name as the static cache and hides it inside this method.
        FeatureInfo[] featureList = context.getPackageManager().getSystemAvailableFeatures();
        // A null array gives an empty list, which is then joined and cached like any other result.
        if (null == featureList) {
            return list;
        }
        for (FeatureInfo featureInfo : featureList) {
            // Features without a name are skipped. All the others are passed through
            // FeatureNameFormatter before they are added.
            if (featureInfo.name != null) {
                list.add(FeatureNameFormatter.format(featureInfo.name));
            }
        }
        return list;
    }

    /**
     * 获取设备所有的公共语言列表.
     *
     * @param context 上下文语境
     * @return 设备的公共语言列表
     */
    public static List<String> getLanguages(Context context) {
        List<String> languageList = new ArrayList<>();
        // LocaleList exists only from API 24 (N). Older devices report only the single primary
        // locale.
        final int version = Build.VERSION.SDK_INT;
        Configuration config = context.getResources().getConfiguration();
        // 获取系统支持的语言列表
        if (version >= Build.VERSION_CODES.N) {
            final LocaleList localeList = config.getLocales();
            for (int index = 0; index < localeList.size(); index++) {
                final String langCode = localeList.get(index).getLanguage();
                if (!TextUtils.isEmpty(langCode)) {
                    // Locales that share a language, such as en-US and en-GB, add "en" once. The
                    // first occurrence keeps its place in the list.
                    if (!languageList.contains(langCode)) {
                        languageList.add(langCode);
                    }
                }
            }
        } else {
            // On this path the code does not check for an empty code, so the list always has
            // exactly one entry.
            languageList.add(config.locale.getLanguage());
        }
        return languageList;
    }

    /**
     * 获取设备支持的ABI列表.
     *
     * @return 设备支持的ABI列表
     */
    static String[] getSupportedAbis() {
        return StringArrays.copyOf(Build.SUPPORTED_ABIS);
    }

    /**
     * 判断包的config配置是否与给定的设备配置匹配.
     * 以"config."开头的项合计为一项，其余不含".config."的项逐项计数；
     * 当以"config." + 设备配置结尾的项数与该计数相等时返回true.
     *
     * @param deviceConfig 设备的ABI，密度，语言等配置
     * @param packageConfig 包的ABI，密度，语言等配置
     * @return 配置匹配返回true，否则返回false.
     */
    static boolean isConfigMatch(String deviceConfig, String[] packageConfig) {
        // 是否存在以config.开头的配置项
        boolean hasFirstCfg = false;
        // 不以config.开头且不含.config.的配置项数量
        int firstCfg = 0;
        // 以config.+设备配置结尾的配置项数量
        int machCfg = 0;
        // Example with deviceConfig "xhdpi": {"config.xhdpi"} gives one expected match and one
        // actual match, so the result is true; with "hdpi" there are no matches, so the result is
        // false. An empty array gives 0 == 0, which is true. A null element throws a
        // NullPointerException.
        for (String dpiStr : packageConfig) {
            if (dpiStr.startsWith("config.")) {
                hasFirstCfg = true;
            } else if (!dpiStr.contains(".config.")) {
                firstCfg++;
            }
            if (dpiStr.endsWith("config." + deviceConfig)) {
                machCfg++;
            }
        }

        // All entries that start with "config." count as one expected match, however many there
        // are.
        if (firstCfg + (hasFirstCfg ? 1 : 0) == machCfg) {
            return true;
        }
        return false;
    }

    /**
     * 筛选出与包Config属性不匹配的设备配置.
     *
     * @param deviceConfig 设备配置
     * @param packageConfig 包含的config值
     * @return 与包Config属性不匹配的设备配置
     */
    static List<String> removeConfigMatches(List<String> deviceConfig,
                                            String[] packageConfig) {
        List<String> configs = new ArrayList<>();
        // Order is preserved. When packageConfig is empty, every value counts as a match, so the
        // returned list is empty.
        for (String config : deviceConfig) {
            if (!isConfigMatch(config, packageConfig)) {
                configs.add(config);
            }
        }
        return configs;
    }
}
