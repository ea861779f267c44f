package com.huawei.educenter;

/**
 * A configuration; DefaultConfig is the one that adds nothing to it.
 */
class BaseConfig {
}
