package com.huawei.educenter;

/**
 * An adapter of responses; ResponseAdapter is the one that changes nothing.
 */
class BaseResponseAdapter {
}
