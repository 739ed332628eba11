/*
 * Callbacks for one read. Subclasses must handle success and failure, while onStart is an optional
 * no-op hook. Both outcomes carry the hardware info.
 */
package com.drarato.identity.readcard.listener;

import com.drarato.identity.readcard.bean.HardwareInfo;
import com.eidlink.idocr.sdk.bean.EidlinkResult;

/**
 * The outcome of one card read.
 */
public abstract class OnResultListener {

    public void onStart() {
    }

    public abstract void onSuccess(EidlinkResult result, HardwareInfo hardwareInfo);

    public abstract void onFailed(int errorCode, String errorMessage, HardwareInfo hardwareInfo);
}
