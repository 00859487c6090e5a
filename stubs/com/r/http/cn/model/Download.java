// Stand-in for the com.r.http.cn HTTP library's Download model, written from its callers: the
// address to fetch and the local path to save it to (see RHttp.download).
package com.r.http.cn.model;

public class Download {
    private String serverUrl;
    private String localUrl;

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
