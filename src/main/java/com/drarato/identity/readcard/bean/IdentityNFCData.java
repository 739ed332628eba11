/*
 * A mutable pair of strings handed to the host on a successful read. Both stay null until set, and
 * @Keep keeps the class through shrinking.
 */
package com.drarato.identity.readcard.bean;

import androidx.annotation.Keep;

/**
 * A successful read: the request id the card data is kept under on the server, and the hardware id.
 */
@Keep
public class IdentityNFCData {
    private String reqId;
    private String eigenId;

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getEigenId() {
        return eigenId;
    }

    public void setEigenId(String eigenId) {
        this.eigenId = eigenId;
    }
}
