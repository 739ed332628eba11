/*
 * The top-level reply shape, pairing the status code and message with the card data.
 */
package com.jd.aips.verify.idcardnfc.entity;

import java.io.Serializable;

public class IdCardInfoDataWrapper implements Serializable {
    public int code;
    public String msg;
    public IdCardInfoData data;
}
