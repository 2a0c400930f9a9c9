// Working replacement for the NoHttp library (com.yanzhenjie.nohttp): a file-like value that a request
// sends as a file part of a multipart/form-data body.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.io.OutputStream;

public interface Binary {

    String getFileName();

    /** MIME type of the part. */
    String getMimeType();

    /** Writes the content of the part. */
    void writeTo(OutputStream out) throws IOException;
}
