/*
 * A reply shape with code and msg, plus a nested ImageUrlData holding only the verify id and
 * prompt, with no card details.
 */
package com.jd.aips.verify.idcardnfc.entity;

import java.io.Serializable;

public class ImageUrlDataWrapper implements Serializable {
    public int code;
    public String msg;
    public ImageUrlData data;

    public static class ImageUrlData implements Serializable {
        public String verifyId;
        public String promptMsg;
    }
}
