// Stand-in for the com.r.http.cn HTTP library's download callback (needed by the update download):
// RHttp.download reports on the main thread.
package com.r.http.cn.callback;

import com.r.http.cn.model.Download;

public abstract class DownloadCallback {

    /** progress is the percent written, 0 to 100; total is -1 when the server gives no length. */
    public abstract void onProgress(Download download, long current, long total, float progress);

    /** The whole file is at download.getLocalUrl(). */
    public abstract void onSuccess(Download download);

    public abstract void onError(int code, String message);

    public abstract void onCancel();
}
