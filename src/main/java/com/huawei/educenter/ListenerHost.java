/*
 * Exposes the registry of scroller creators for pager layouts.
 */
package com.huawei.educenter;

/** A layout listener service that makes scrollers for pager layouts through its creators. */
public interface ListenerHost {
    ScrollerFactory getCreatorRegistry();
}
