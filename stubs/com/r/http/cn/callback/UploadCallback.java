// Stand-in for the com.r.http.cn HTTP library's upload callback, written from its callers: an
// HttpCallback that also hears the progress of each file (on the main thread).
package com.r.http.cn.callback;

import java.io.File;

public abstract class UploadCallback<T> extends HttpCallback<T> {

    /**
     * @param current  bytes of this file sent so far
     * @param total    size of this file
     * @param progress percent of this file sent, 0 to 100
     * @param index    index of this file, from 0
     * @param count    number of files in the request
     */
    public abstract void onProgress(File file, long current, long total, float progress, int index, int count);
}
