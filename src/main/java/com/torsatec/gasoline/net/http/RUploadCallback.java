package com.torsatec.gasoline.net.http;

import android.util.Log;

import com.google.gson.Gson;
import com.r.http.cn.callback.UploadCallback;
import com.torsatec.gasoline.net.Response;

/**
 * Upload counterpart of RHttpCallback: reads the Response envelope, hands Data as JSON to
 * convert() on success and reports any other code through onError(code, message).
 */
public abstract class RUploadCallback<T> extends UploadCallback<T> {
    private Response response;

    @Override
    public T onConvert(String retstr) {
        Log.i("返回数据RUploadCallback", retstr);
        response = new Gson().fromJson(retstr, Response.class);
        if (response.isSuccess())
            return convert(new Gson().toJson(response.getData()));
        int c = 1;
        try {
            c = Integer.valueOf(response.getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        onError(c, response.getMessage());
        return null;
    }

    /**
     * 自定义的数据格式转换
     */
    public abstract T convert(String data);

    @Override
    public boolean isBusinessOk() {
        return response.isSuccess();
    }
}
