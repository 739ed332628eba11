/*
 * A failed server call, carrying a result code such as VerifyApi's network or bad-response code.
 */
package com.jd.aips.verify.api;

public class ApiException extends Exception {

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
