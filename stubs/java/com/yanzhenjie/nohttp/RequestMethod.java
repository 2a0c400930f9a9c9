// Working replacement for the NoHttp library (com.yanzhenjie.nohttp): HTTP methods of a request.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    /**
     * The library also has PUT, DELETE and others.
     */
    GET, POST
}
