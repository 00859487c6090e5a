package com.torsatec.gasoline.base;

import com.r.http.cn.RHttp;
import com.r.http.cn.callback.HttpCallback;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

/**
 * Base of the biz classes: sends a GET (query string) or a POST (form) to an address from Define,
 * tied to the caller's lifecycle.
 */
public class BaseBiz {

    protected void get(String url, TreeMap<String, Object> params, LifecycleProvider lifecycle, HttpCallback callback) {
        RHttp http = new RHttp.Builder().get().baseUrl(Define.PREFIX).apiUrl(url).addParameter(params).lifecycle(lifecycle).build();
        http.request(callback);
    }

    protected void post(String url, TreeMap<String, Object> params, LifecycleProvider lifecycle, HttpCallback callback) {
        RHttp http = new RHttp.Builder().post().baseUrl(Define.PREFIX).apiUrl(url).addParameter(params).lifecycle(lifecycle).build();
        http.request(callback);
    }
}
