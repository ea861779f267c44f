package com.huawei.educenter;

/**
 * A model that a ModelProvider makes once and keeps in its store.
 */
public abstract class BaseModel {
}
