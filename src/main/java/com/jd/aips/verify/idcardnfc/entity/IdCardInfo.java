/*
 * A plain Serializable holder, nested as idcardAuthInfo in IdCardInfoData. No field is checked or
 * converted, so each holds the server's text and may be null.
 */
package com.jd.aips.verify.idcardnfc.entity;

import java.io.Serializable;

/**
 * A card's data as the server keeps it for a read; picture is the portrait in Base64.
 */
public class IdCardInfo implements Serializable {
    public String name;
    public String sex;
    public String nation;
    public String birthDate;
    public String address;
    public String idnum;
    public String signingOrganization;
    public String beginTime;
    public String endTime;
    public String picture;
}
