// Stand-in for the Baidu map SDK's BaiduMapAppNotSupportNaviException: the Baidu map app is not there.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
