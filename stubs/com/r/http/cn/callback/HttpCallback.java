// Stand-in for the com.r.http.cn HTTP library's HttpCallback, written from its callers. RHttp calls
// every method on the main thread: onConvert with the body, then onSuccess only when isBusinessOk();
// onError for HTTP, transport and conversion failures; onCancel when the owner's lifecycle ends.
package com.r.http.cn.callback;

public abstract class HttpCallback<T> {

    public abstract T onConvert(String data);

    public abstract boolean isBusinessOk();

    public abstract void onSuccess(T value);

    public abstract void onError(int code, String message);

    public abstract void onCancel();
}
