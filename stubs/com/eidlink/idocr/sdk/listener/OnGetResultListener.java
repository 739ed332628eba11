// Stand-in for the eID card-reading SDK's read listener (see EidLinkSE).
package com.eidlink.idocr.sdk.listener;

import com.eidlink.idocr.sdk.bean.EidlinkResult;

public abstract class OnGetResultListener {

    public abstract void onSuccess(EidlinkResult result);

    public abstract void onFailed(int errorCode, String message, String data);

    public abstract void onStart();

    public abstract void onApdu();
}
