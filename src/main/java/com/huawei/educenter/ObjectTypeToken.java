package com.huawei.educenter;

/**
 * 该类包含: object泛型
 */
class ObjectTypeToken extends TypeToken<Object> {

}
