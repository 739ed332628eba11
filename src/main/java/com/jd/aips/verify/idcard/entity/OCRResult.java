/*
 * Passed between screens as a Serializable intent extra. It starts as unfinished, with status
 * RECOGNIZING and code 1, until set replaces status, code and message together.
 */
package com.jd.aips.verify.idcard.entity;

import com.jd.aips.verify.idcard.Constants;

import java.io.Serializable;

/**
 * The outcome of scanning both sides: status (Constants.RECOGNIZE_*), code and message, the
 * server's card token, and the OCR of each side as JSON text.
 */
public class OCRResult implements Serializable {

    static final long serialVersionUID = 1L;

    private int status = Constants.RECOGNIZING;
    private int code = 1;
    public String msg = "识别未完成";
    public String token = "";
    /**
     * Each side's JSON stays null until it is filled, so readers must allow for null.
     */
    public String frontOcrJson;
    public String backOcrJson;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public void set(int status, int code, String msg) {
        this.status = status;
        this.code = code;
        this.msg = msg;
    }
}
