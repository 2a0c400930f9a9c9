// Working replacement for the NoHttp library (com.yanzhenjie.nohttp.rest): how a request uses the cache.
package com.yanzhenjie.nohttp.rest;

/**
 * The library has more modes, such as DEFAULT.
 */
public enum CacheMode {
    /** Network only. */
    ONLY_REQUEST_NETWORK,
    /** Network; if the network fails, the last good body of the same request (kept in memory). */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
