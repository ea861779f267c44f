/*
 * A single-method callback; done gets the finished value, typed only as Object.
 */
package com.huawei.appgallery.foundation.ui.css.adapter.param;

/**
 * Receives the argument an asynchronous generator has built.
 */
public interface GeneratorCallBack {
    void done(Object result);
}
