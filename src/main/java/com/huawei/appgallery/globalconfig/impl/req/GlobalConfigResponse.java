/*
 * Response bean for the configuration list call. It holds a list of ConfigInfo entries filled from
 * JSON, and each entry carries a key, a type, a value and a timestamp, the same data that
 * ConfigBean stores per record together with scope and birth time.
 */
package com.huawei.appgallery.globalconfig.impl.req;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;

import java.util.List;

public class GlobalConfigResponse extends BaseResponseBean {

    /**
     * One configuration entry as sent by the server. Its four fields line up with the key, type,
     * value and ts columns of ConfigBean.
     */
    public static class ConfigInfo extends JsonBean {

        @JsonField
        private String configKey;

        @JsonField
        private String configType;

        @JsonField
        private String configValue;

        @JsonField
        private long ts;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("ConfigInfo [").append("key:").append(configKey).append(", type:").append(configType)
                    .append(", value:").append(configValue).append(", ts:").append(ts).append("]");
            return builder.toString();
        }
    }

    @JsonField
    private List<ConfigInfo> configList;
}
