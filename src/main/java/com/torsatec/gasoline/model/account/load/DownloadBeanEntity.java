/*
 * Builds a Download record whose server URL and local save path come from the two constructor
 * arguments.
 */
package com.torsatec.gasoline.model.account.load;

import com.r.http.cn.model.Download;

public class DownloadBeanEntity extends Download {

    public DownloadBeanEntity(String serverUrl, String fileSavePath) {
        setServerUrl(serverUrl);
        setLocalUrl(fileSavePath);
    }
}
