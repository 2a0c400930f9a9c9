// Working replacement for the NoHttp library (com.yanzhenjie.nohttp): entry point that makes request queues.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {

    private NoHttp() {
    }

    /** A new queue; its requests run on the shared worker threads, results arrive on the main looper. */
    public static RequestQueue newRequestQueue() {
        // No NoHttp.initialize call is needed, unlike in the library.
        return new RequestQueue();
    }
}
