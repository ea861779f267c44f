package com.huawei.educenter;

/**
 * Package-private BaseModule subclass that adds no members of its own.
 */
class DefaultTaskHolder extends BaseModule{
}
