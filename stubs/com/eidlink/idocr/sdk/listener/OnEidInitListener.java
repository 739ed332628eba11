// Stand-in for the eID card-reading SDK's init listener (see EidLinkSE).
package com.eidlink.idocr.sdk.listener;

public interface OnEidInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
