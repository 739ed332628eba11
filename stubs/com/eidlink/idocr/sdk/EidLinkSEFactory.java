// Stand-in for the eID card-reading SDK's factory (see EidLinkSE): initialisation succeeds when
// the params name an app and a service address, and fails with the SDK's network code otherwise.
// Like the SDK, it answers later, on the main thread.
package com.eidlink.idocr.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.eidlink.idocr.sdk.bean.EidlinkInitParams;
import com.eidlink.idocr.sdk.listener.OnEidInitListener;

public class EidLinkSEFactory {

    public static EidLinkSE getEidLinkSE(EidlinkInitParams params, OnEidInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(params.appId)) {
                listener.onFailed(-1);
            } else if (TextUtils.isEmpty(params.ip) || params.port <= 0 || params.port > 65535) {
                listener.onFailed(-20001);
            } else {
                listener.onSuccess();
            }
        });
        return new EidLinkSE(params);
    }
}
