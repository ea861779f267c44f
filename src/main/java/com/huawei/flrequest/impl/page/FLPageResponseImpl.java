/*
 * Adds nothing to FLPageResponse; it only gives it a concrete class.
 */
package com.huawei.flrequest.impl.page;

import com.huawei.flrequest.api.FLPageResponse;

public class FLPageResponseImpl extends FLPageResponse {
}
