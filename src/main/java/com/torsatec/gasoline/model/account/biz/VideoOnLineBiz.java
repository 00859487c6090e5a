/*
 * Sends one GET request through an RHttp builder, passes the caller's lifecycle provider to the
 * builder, and reports the response to the supplied callback.
 */
package com.torsatec.gasoline.model.account.biz;

import com.torsatec.gasoline.base.BaseBiz;
import com.r.http.cn.RHttp;
import com.r.http.cn.callback.HttpCallback;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

public class VideoOnLineBiz extends BaseBiz {

    public void pic(String date, int code, LifecycleProvider lifecycle, HttpCallback callback) {
        // The date argument is the only query parameter. TreeMap keeps parameter and header keys
        // in sorted order.
        TreeMap<String, Object> pa = new TreeMap<>();
        pa.put("date", date);
        TreeMap<String, Object> header = new TreeMap<>();
        header.put("headerId", 101);
        header.put("headerName", "Demo-演示");
        RHttp http = new RHttp.Builder().get().baseUrl("http://baobab.kaiyanapp.com").apiUrl("/api/v4/tabs/selected").addParameter(pa).addHeader(header).lifecycle(lifecycle).build();
        http.request(callback);
    }
}
