// Working replacement for the NoHttp library (com.yanzhenjie.nohttp.rest): the result handed to a listener.
package com.yanzhenjie.nohttp.rest;

/**
 * This holds only the parsed body, while the library's Response also gives the status code and any
 * exception.
 */
public class Response<T> {
    private final T result;

    Response(T result) {
        this.result = result;
    }

    /** The parsed body; on a failure the error body, or null when the network failed. */
    public T get() {
        return result;
    }
}
