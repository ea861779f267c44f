/*
 * The single callback a listener gets; events are untyped Objects.
 */
package com.huawei.educenter;

/** Told of each event a ListenerHolder's owner sends. */
public interface Listener {
    void onEvent(Object event);
}
