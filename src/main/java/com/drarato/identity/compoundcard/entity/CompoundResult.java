/*
 * An immutable result of image composition; the private constructor means results come only from
 * the two build methods.
 */
package com.drarato.identity.compoundcard.entity;

import com.drarato.identity.readcard.bean.IdentityImageData;

/**
 * Outcome of composing the card images: code 0 with the images, or another code with a message.
 */
public class CompoundResult {
    private final int code;
    private final String msg;
    private final IdentityImageData identityImageData;

    private CompoundResult(int code, String msg, IdentityImageData identityImageData) {
        this.code = code;
        this.msg = msg;
        this.identityImageData = identityImageData;
    }

    /**
     * For failures the image data stays null, so callers must check the code before reading the
     * images.
     */
    public static CompoundResult build(int code, String msg) {
        return new CompoundResult(code, msg, null);
    }

    public static CompoundResult build(int code, String msg, IdentityImageData identityImageData) {
        return new CompoundResult(code, msg, identityImageData);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public IdentityImageData getIdentityImageData() {
        return identityImageData;
    }
}
