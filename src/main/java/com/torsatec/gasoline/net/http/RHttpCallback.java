/*
 * Parses each raw reply into a Response envelope and passes its data to the subclass's convert on
 * success, or reports the server code through onError. isBusinessOk reads the stored envelope, so
 * onConvert must run first.
 */
package com.torsatec.gasoline.net.http;

import android.util.Log;

import com.google.gson.Gson;
import com.torsatec.gasoline.net.Response;
import com.r.http.cn.callback.HttpCallback;

public abstract class RHttpCallback<T> extends HttpCallback<T> {
    /**全局的返回Response apiserver */
    private Response response;

    @Override
    public T onConvert(String retstr) {
        Log.i("返回数据RHttpCallback",retstr);
        response = new Gson().fromJson(retstr,Response.class);
        String code = response.getCode();
        String message = response.getMessage();
        // The data is turned back into JSON so that convert always receives a string; null data
        // becomes the text null.
        String Data = new Gson().toJson(response.getData());
        T t = null;
        if(response.isSuccess()) {
            t = convert(Data);
        }
        else{
            //回调系统级错误
            int c = 1;
            // A non-numeric code such as E01 falls back to 1.
            try {
                c = Integer.valueOf(code);
            }catch (Exception e){
                e.printStackTrace();
            }
            onError(c,message);
        }

        return t;
    }

    /**
     * 自定义的数据格式转换
     * @param Data
     */
    public abstract T convert(String Data);


    @Override
    public boolean isBusinessOk() {
        return response.isSuccess();
    }

    @Override
    public abstract void onCancel();

    @Override
    public abstract void onError(int code, String message);

    @Override
    public abstract void onSuccess(T value);
}
