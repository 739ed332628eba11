/*
 * A plain serializable holder that is passed to the detector. DetectPresenter reads ocrFrameNum as
 * the number of good frames in a row that it needs before OCR.
 */
package com.jd.aips.detect.idcard.bean;

import java.io.Serializable;

/**
 * Thresholds the card detector works with.
 */
public class OcrConfig implements Serializable {
    public float thIDCard;
    public float thDistance;
    public float thIncomplete;
    public float thOcc;
    public float thBlur;
    public float thRotateAngle;
    public float thTiltAngle;
    public float thReflection;
    public int ocrFrameNum;
    public int hackFrameNum;
    public int cardType;
}
