/*
 * A mutable holder for one id string; it is null until setHardWareId is called.
 */
package com.drarato.identity.readcard.bean;

/**
 * The id of the reading device and card, sent with each read result.
 */
public class HardwareInfo {
    private String hardWareId;

    public String getHardWareId() {
        return hardWareId;
    }

    public void setHardWareId(String hardWareId) {
        this.hardWareId = hardWareId;
    }
}
