/*
 * Lets a request expose its cache policy; the policy type declares no methods.
 */
package com.huawei.educenter;

/** A request that says how its response may be cached. */
public interface CachePolicyProvider {
    CachePolicy getCachePolicy();

    /** How a response may be cached; null means not at all. */
    interface CachePolicy {
    }
}
