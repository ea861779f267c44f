package com.huawei.educenter;

/**
 * Package-private TaskHolder subclass that adds no members of its own.
 */
class DefaultTaskHolder extends TaskHolder{
}
