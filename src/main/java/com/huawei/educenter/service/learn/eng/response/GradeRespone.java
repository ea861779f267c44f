/*
 * Models a reply that lists child categories as nested Category beans. Each bean carries an id, a
 * name, localized names, an order, a parent category and a type, all taken from JSON fields.
 */
package com.huawei.educenter.service.learn.eng.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.service.learn.eng.bean.CategoryLocalized;

import java.util.List;

public class GradeRespone extends BaseResponseBean {
    @JsonField
    private List<Category> childListCategory;

    public static class Category extends JsonBean {
        @JsonField
        private String categoryId;
        private boolean learnComplate;
        @JsonField
        private List<CategoryLocalized> localizedNames;
        @JsonField
        private String name;
        /**
         * order and parentCategory are mapped from JSON, but the getters here cover only the id,
         * localized names, name and type.
         */
        @JsonField
        private int order;
        @JsonField
        private String parentCategory;
        @JsonField
        private int type;

        public String getCategoryId() {
            return this.categoryId;
        }

        public List<CategoryLocalized> getLocalizedNames() {
            return this.localizedNames;
        }

        public String getName() {
            return this.name;
        }

        public int getType() {
            return this.type;
        }
    }

    public List<Category> getChildListCategory() {
        return this.childListCategory;
    }
}
