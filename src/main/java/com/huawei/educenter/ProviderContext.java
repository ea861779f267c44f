package com.huawei.educenter;

import com.alibaba.fastjson.support.config.FastJsonConfig;

/**
 * RestEntityProvider's JSON settings (parser and serializer configs, features, filters, date
 * format): fastjson's own config.
 */
public class ProviderContext extends FastJsonConfig {
}
