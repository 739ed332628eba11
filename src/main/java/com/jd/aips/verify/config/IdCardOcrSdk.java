/*
 * JsonMapper fills these by exact field name. The floats accept JSON numbers or numeric text, and
 * any missing key stays 0.
 */
package com.jd.aips.verify.config;

import java.io.Serializable;

/**
 * The card detector's thresholds of a verify config, as the server gives them.
 */
public class IdCardOcrSdk implements Serializable {

    public Config config;

    public static class Config implements Serializable {
        public float idcard_thIDCard;
        public float idcard_thDistance;
        public float idcard_thIncomplete;
        public float idcard_thOcc;
        public float idcard_thBlur;
        public float idcard_thRotateAngle;
        public float idcard_thTiltAngle;
        public float idcard_thReflection;
        public float idcard_thHackReflection;
        public int idcard_frameNum;
        public int idcard_hackFrameNum;
    }
}
