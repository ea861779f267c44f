package com.huawei.educenter;

/**
 * Declares no members; types implement it only to be tagged.
 */
public interface MarkerInterface {
}
