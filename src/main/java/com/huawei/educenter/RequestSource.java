/*
 * Three request sources, named for server, cache, and cache then server.
 */
package com.huawei.educenter;

public enum RequestSource {
    REQUEST_SERVER,
    REQUEST_CACHE,
    REQUEST_CACHE_OTHERWISE_SERVER
}
