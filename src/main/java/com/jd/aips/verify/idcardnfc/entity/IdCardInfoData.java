/*
 * The data part of an IdCardInfoDataWrapper reply: card details, verify id and prompt.
 */
package com.jd.aips.verify.idcardnfc.entity;

import java.io.Serializable;

public class IdCardInfoData implements Serializable {
    public IdCardInfo idcardAuthInfo;
    public String verifyId;
    public String promptMsg;
}
