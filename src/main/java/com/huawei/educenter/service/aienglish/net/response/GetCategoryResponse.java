/*
 * Holds the category list returned for GetCategoryRequest. Each CategoryBase carries an id, a
 * default name, an order, an overall level and a list of CategoryLocalizedData entries. Each
 * localized entry pairs a language with a name and an image id. The categoryId of an entry is the
 * kind of String that setCategoryId takes on GetCategoryRequest and GetCorpusRequest.
 */
package com.huawei.educenter.service.aienglish.net.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

import java.io.Serializable;
import java.util.List;

/**
 * 获取语料目录响应bean。
 */
public class GetCategoryResponse extends BaseResponseBean implements Serializable {
    @JsonField
    private List<CategoryBase> category;

    public List<CategoryBase> getCategory() {
        return this.category;
    }

    /**
     * 目录bean。
     */
    public static class CategoryBase extends JsonBean {
        @JsonField
        private String categoryId;

        @JsonField
        private List<CategoryLocalizedData> localizedNames;

        @JsonField
        private String name;

        /**
         * order is parsed but has no getter, so it can only be read inside this class.
         */
        @JsonField
        private int order;

        @JsonField
        private int overallLevel;

        public String getCategoryId() {
            return this.categoryId;
        }

        public List<CategoryLocalizedData> getLocalizedNames() {
            return this.localizedNames;
        }

        public String getName() {
            return this.name;
        }

        public int getOverallLevel() {
            return this.overallLevel;
        }
    }

    /**
     * 目录本地化数据bean。
     */
    public static class CategoryLocalizedData extends JsonBean {
        @JsonField
        private String imgId;

        @JsonField
        private String language;

        @JsonField
        private String name;

        public String getImgId() {
            return this.imgId;
        }

        public String getLanguage() {
            return this.language;
        }

        public String getName() {
            return this.name;
        }
    }
}
