// Stand-in for the eID card-reading SDK's init params (see EidLinkSE).
package com.eidlink.idocr.sdk.bean;

import android.content.Context;

public class EidlinkInitParams {
    public final Context context;
    public final String appId;
    public final String ip;
    public final int port;
    public final int envIdCode;

    public EidlinkInitParams(Context context, String appId, String ip, int port, int envIdCode) {
        this.context = context;
        this.appId = appId;
        this.ip = ip;
        this.port = port;
        this.envIdCode = envIdCode;
    }
}
