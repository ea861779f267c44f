/*
 * Holds the server's answer to a getApksInfo request as a nested structure. Each ModuleInfo names
 * a bundle and feature and lists its split APKs, and each SplitApkInfo gives a download URL, size,
 * SHA-256 and type, plus optional slices. Each Slice records its index, the slice count and its
 * own hash, so the parts can be checked one by one.
 */
package com.huawei.appgallery.foundation.store.bean.spilt;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class GetApksInfoResponse extends BaseResponseBean {

    private String resultDesc_;

    /**
     * One entry per returned module. The JSON layer fills it, and it stays null if the reply has
     * no such field.
     */
    private List<ModuleInfo> targetInfo_;

    /**
     * 动态加载APK信息集合.
     */
    public static class ModuleInfo extends JsonBean {
        /**
         * 特性标题的字符串资源id.
         */
        private int featureTitleStringId_;

        /**
         * 动态加载的APK信息.
         */
        private List<SplitApkInfo> apks_;

        /**
         * 用于加载的Bundle名称.
         */
        private String bundleTarget_;

        /**
         * 特性值.
         */
        private String featureValue_;
    }

    /**
     * 动态加载APK信息.
     */
    public static class SplitApkInfo extends JsonBean {
        /**
         * 动态加载APK的下载地址.
         */
        private String url_;

        /**
         * 动态加载APK的文件大小.
         */
        private long fileSize_;

        /**
         * 动态加载APK的hash值.
         */
        private String sha256_;

        /**
         * 动态加载APK的分包信息.
         */
        private List<Slice> slices_;

        /**
         * 文件类型.
         */
        private int fileType_;
    }

    /**
     * 动态加载APK分包信息.
     */
    public static class Slice extends JsonBean {
        /**
         * 分包数量.
         */
        private int sliceNum_;

        /**
         * 分包的序号.
         */
        private String sliceIndex_;

        /**
         * 分包的Hash值.
         */
        private String hash_;

    }
}
