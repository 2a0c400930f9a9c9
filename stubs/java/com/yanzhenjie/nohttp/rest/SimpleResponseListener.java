// Working replacement for the NoHttp library (com.yanzhenjie.nohttp.rest): result callbacks, called on the main thread.
package com.yanzhenjie.nohttp.rest;

/**
 * This has no onStart or onFinish, which the library also calls.
 */
public class SimpleResponseListener<T> {

    public void onSucceed(int what, Response<T> response) {
    }

    public void onFailed(int what, Response<T> response) {
    }
}
