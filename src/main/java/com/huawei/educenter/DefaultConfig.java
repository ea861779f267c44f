/*
 * Package-private BaseConfig subclass with an empty constructor and no members of its own.
 */
package com.huawei.educenter;

class DefaultConfig extends BaseConfig {
    DefaultConfig() {
    }
}
