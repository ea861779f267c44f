package com.huawei.educenter;

/**
 * Empty package-private class with no fields or methods.
 */
class UnusedHolder {
}
