/*
 * A single-method interface, so a lambda can take each assessment's result code and word map.
 */
package com.huawei.educenter;

import java.util.Map;

/**
 * Told the outcome of one spoken assessment: 0 success with the per-word results by order, 1
 * recording failed, 2 other error, 4 abort, 5 retry.
 */
public interface AssessmentCallback {
    void onDetailResult(int result, Map<Integer, String> map);
}
