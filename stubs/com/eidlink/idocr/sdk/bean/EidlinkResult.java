// Stand-in for the eID card-reading SDK's read result (see EidLinkSE).
package com.eidlink.idocr.sdk.bean;

public class EidlinkResult {
    private final String reqId;

    public EidlinkResult(String reqId) {
        this.reqId = reqId;
    }

    public String getReqId() {
        return reqId;
    }
}
