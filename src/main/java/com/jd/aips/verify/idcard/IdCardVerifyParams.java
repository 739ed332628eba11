/*
 * Carries the settings for one ID-card verification run. The Bundle constructor calls the parent
 * constructor with the Bundle, takes caller flags from the Bundle and the rest from the inherited
 * verifyConfig: timeouts given in seconds become milliseconds with fallbacks, and the primary and
 * downgraded OCR SDK configs are each copied into a normal and a hack OcrConfig. The JSON
 * constructor fills a smaller set of fields straight from keys. validateParams repeats the
 * constructor's check that both OCR configs exist.
 */
package com.jd.aips.verify.idcard;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.aips.detect.idcard.bean.OcrConfig;
import com.jd.aips.verify.SdkVerifyParams;
import com.jd.aips.verify.config.IdCardOcrSdk;
import com.jd.aips.verify.config.VerificationSdk;

import java.security.InvalidParameterException;

import org.json.JSONObject;

public class IdCardVerifyParams extends SdkVerifyParams<IdCardVerifyConfig> {
    static final long serialVersionUID = 236450373361769144L;

    public static final String ID_NAME = "idCard_Name";
    public static final String ID_NUMBER = "idCard_No";
    public static final int VERIFY_TYPE_PIC_ONLY = 0;
    public static final int VERIFY_TYPE_ANTI_FAKE = 1;
    public static final int VERIFY_TYPE_OCR = 2;
    public static final int VERIFY_TYPE_OCR_FACE = 3;

    public String idName = "";
    public String idNumber = "";
    /**
     * Defaults to VERIFY_TYPE_OCR (2), but both constructors overwrite it: the Bundle path with
     * the server strategy value as is, the JSON path with ocrCheckType, where a missing key gives
     * 0.
     */
    public int verifyType = VERIFY_TYPE_OCR;
    /**
     * Milliseconds; 30 000 unless configured, and the Bundle path never keeps a value of zero or
     * below.
     */
    public long detectTime = 30 * 1000;
    /**
     * Milliseconds; the Bundle path falls back to 15 000 for a zero or negative setting.
     */
    public long downgradeTime = 15 * 1000;
    public boolean uploadThumbnail = false;
    /**
     * Milliseconds between thumbnail reports, 1 000 by default.
     */
    public long thumbnailInterval = 1000;
    /**
     * When true the engine's result Bundle carries the JSON in plain form; when false it carries
     * an AksUtils-encrypted Base64 string instead.
     */
    public boolean needPlaintext = false;
    public String privacyStatement = "完成身份证识别用于您的身份证信息采集";
    /**
     * Filled from the primary SDK config; ocrDowngradeConfig below is filled from the downgraded
     * SDK config.
     */
    public OcrConfig ocrConfig = new OcrConfig();
    public OcrConfig ocrDowngradeConfig = new OcrConfig();

    public boolean enableFlash = false;
    /**
     * Final, so the Bundle constructor fills these in place; each shares every threshold with its
     * non-hack partner except thReflection.
     */
    public final OcrConfig ocrHackConfig = new OcrConfig();
    public final OcrConfig ocrDowngradeHackConfig = new OcrConfig();

    public boolean isShowGuidePage = false;
    public boolean isShowResultPage = false;

    public String saveFilePath = "";

    public IdCardVerifyParams() {
    }

    public double getDetectTime() {
        return detectTime;
    }

    public long getDowngradeTime() {
        return downgradeTime;
    }

    public String getIdName() {
        return idName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public OcrConfig getOcrConfig() {
        return ocrConfig;
    }

    public OcrConfig getOcrDowngradeConfig() {
        return ocrDowngradeConfig;
    }

    public OcrConfig getOcrDowngradeHackConfig() {
        return ocrDowngradeHackConfig;
    }

    public OcrConfig getOcrHackConfig() {
        return ocrHackConfig;
    }

    public String getPrivacyStatement() {
        return privacyStatement;
    }

    public long getThumbnailInterval() {
        return thumbnailInterval;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public boolean isEnableFlash() {
        return enableFlash;
    }

    public boolean isNeedPlaintext() {
        return needPlaintext;
    }

    public boolean isShowGuidePage() {
        return isShowGuidePage;
    }

    public boolean isShowResultPage() {
        return isShowResultPage;
    }

    public boolean isUploadThumbnail() {
        return uploadThumbnail;
    }

    public void setDetectTime(long detectTime) {
        this.detectTime = detectTime;
    }

    public void setDowngradeTime(int downgradeTime) {
        this.downgradeTime = downgradeTime;
    }

    public void setPrivacyStatement(String privacyStatement) {
        this.privacyStatement = privacyStatement;
    }

    @Override
    public boolean validateParams() {
        return super.validateParams()
                && verifyConfig.idcardOcrSdk != null
                && verifyConfig.idcardOcrSdk.config != null
                && verifyConfig.idcardOcrSdkDowngraded != null
                && verifyConfig.idcardOcrSdkDowngraded.config != null;
    }

    /**
     * Throws InvalidParameterException, which is unchecked, when either OCR config is absent;
     * verifyConfig.verificationSdk.config must also be non-null after super(bundle), or the first
     * read of it throws NullPointerException.
     */
    public IdCardVerifyParams(Bundle bundle) throws InvalidParameterException {
        super(bundle);
        // Falls back to "SIMPLE_VERIFY" when the Bundle has no such key.
        verifyBusinessType = bundle.getString("verifyBusinessType", "SIMPLE_VERIFY");
        idNumber = bundle.getString(ID_NUMBER, "");
        idName = bundle.getString(ID_NAME, "");
        isShowGuidePage = bundle.getBoolean("isShowGuidePage", false);
        isShowResultPage = bundle.getBoolean("isShowResultPage", false);
        needPlaintext = bundle.getBoolean("needPlaintext", false);
        saveFilePath = bundle.getString("saveFilePath", "");
        VerificationSdk.Config verificationConfig = verifyConfig.verificationSdk.config;

        verifyType = verificationConfig.sdk_idcard_strategy;
        // Seconds to milliseconds through a long product: a timeout of 20 gives 20 000, and 0 or a
        // negative value falls back to 30 000.
        detectTime = verificationConfig.sdk_idcard_detection_timeout * 1000L;
        detectTime = detectTime > 0 ? detectTime : 30 * 1000;
        // Same conversion: 10 gives 10 000, and a non-positive value falls back to 15 000.
        downgradeTime = verificationConfig.sdk_idcard_detection_degradation_time * 1000L;
        downgradeTime = downgradeTime > 0 ? downgradeTime : 15 * 1000;
        uploadThumbnail = verificationConfig.sdk_idcard_report_enable;
        // Report interval: 2 gives 2 000 ms, and a non-positive value gives 1 000.
        thumbnailInterval = verificationConfig.sdk_idcard_report_thumbnail_interval * 1000L;
        thumbnailInterval = thumbnailInterval > 0 ? thumbnailInterval : 1000;
        enableFlash = verificationConfig.reflect_flag;
        privacyStatement = verificationConfig.idcard_privacy_statement;
        // A null or empty statement from config falls back to the built-in default text.
        privacyStatement = TextUtils.isEmpty(privacyStatement) ? "完成身份证识别用于您的身份证信息采集" : privacyStatement;

        // Checked after the timing fields are set but before any OcrConfig is filled; a throw here
        // means the caller never receives the object.
        if (verifyConfig.idcardOcrSdk == null
                || verifyConfig.idcardOcrSdk.config == null
                || verifyConfig.idcardOcrSdkDowngraded == null
                || verifyConfig.idcardOcrSdkDowngraded.config == null) {
            throw new InvalidParameterException("verify config is invalid!");
        }
        {
            // Primary SDK config: each threshold and frame count goes to both ocrConfig and
            // ocrHackConfig; only the reflection threshold differs, with idcard_thHackReflection
            // used for the hack copy. cardType is fixed at 1 for both.
            IdCardOcrSdk.Config config = verifyConfig.idcardOcrSdk.config;
            ocrHackConfig.thIDCard = config.idcard_thIDCard;
            ocrConfig.thIDCard = config.idcard_thIDCard;
            ocrHackConfig.thDistance = config.idcard_thDistance;
            ocrConfig.thDistance = config.idcard_thDistance;
            ocrHackConfig.thIncomplete = config.idcard_thIncomplete;
            ocrConfig.thIncomplete = config.idcard_thIncomplete;
            ocrHackConfig.thOcc = config.idcard_thOcc;
            ocrConfig.thOcc = config.idcard_thOcc;
            ocrHackConfig.thBlur = config.idcard_thBlur;
            ocrConfig.thBlur = config.idcard_thBlur;
            ocrHackConfig.thRotateAngle = config.idcard_thRotateAngle;
            ocrConfig.thRotateAngle = config.idcard_thRotateAngle;
            ocrHackConfig.thTiltAngle = config.idcard_thTiltAngle;
            ocrConfig.thTiltAngle = config.idcard_thTiltAngle;
            ocrHackConfig.ocrFrameNum = config.idcard_frameNum;
            ocrConfig.ocrFrameNum = config.idcard_frameNum;
            ocrHackConfig.hackFrameNum = config.idcard_hackFrameNum;
            ocrConfig.hackFrameNum = config.idcard_hackFrameNum;
            ocrConfig.thReflection = config.idcard_thReflection;
            ocrHackConfig.thReflection = config.idcard_thHackReflection;
            ocrHackConfig.cardType = 1;
            ocrConfig.cardType = 1;
        }
        {
            // Same mapping from the downgraded SDK config into the two downgrade OcrConfig
            // objects; editing one block without the other makes normal and downgraded detection
            // diverge.
            IdCardOcrSdk.Config config = verifyConfig.idcardOcrSdkDowngraded.config;
            ocrDowngradeHackConfig.thIDCard = config.idcard_thIDCard;
            ocrDowngradeConfig.thIDCard = config.idcard_thIDCard;
            ocrDowngradeHackConfig.thDistance = config.idcard_thDistance;
            ocrDowngradeConfig.thDistance = config.idcard_thDistance;
            ocrDowngradeHackConfig.thIncomplete = config.idcard_thIncomplete;
            ocrDowngradeConfig.thIncomplete = config.idcard_thIncomplete;
            ocrDowngradeHackConfig.thOcc = config.idcard_thOcc;
            ocrDowngradeConfig.thOcc = config.idcard_thOcc;
            ocrDowngradeHackConfig.thBlur = config.idcard_thBlur;
            ocrDowngradeConfig.thBlur = config.idcard_thBlur;
            ocrDowngradeHackConfig.thRotateAngle = config.idcard_thRotateAngle;
            ocrDowngradeConfig.thRotateAngle = config.idcard_thRotateAngle;
            ocrDowngradeHackConfig.thTiltAngle = config.idcard_thTiltAngle;
            ocrDowngradeConfig.thTiltAngle = config.idcard_thTiltAngle;
            ocrDowngradeHackConfig.ocrFrameNum = config.idcard_frameNum;
            ocrDowngradeConfig.ocrFrameNum = config.idcard_frameNum;
            ocrDowngradeHackConfig.hackFrameNum = config.idcard_hackFrameNum;
            ocrDowngradeConfig.hackFrameNum = config.idcard_hackFrameNum;
            ocrDowngradeConfig.thReflection = config.idcard_thReflection;
            ocrDowngradeHackConfig.thReflection = config.idcard_thHackReflection;
            ocrDowngradeHackConfig.cardType = 1;
            ocrDowngradeConfig.cardType = 1;
        }
    }

    /**
     * Only the parent's no-argument constructor runs, so verifyConfig is not read, the hack and
     * downgrade OcrConfig objects keep their OcrConfig defaults, and times are taken as
     * milliseconds directly. Missing boolean keys give false and missing string keys give empty
     * strings.
     */
    public IdCardVerifyParams(JSONObject jsonObject) {
        businessId = jsonObject.optString("businessId");
        appName = jsonObject.optString("appName");
        appAuthorityKey = jsonObject.optString("appAuthorityKey");
        isShowGuidePage = jsonObject.optBoolean("isShowGuidePage");
        isShowResultPage = jsonObject.optBoolean("isShowResultPage");
        verifyType = jsonObject.optInt("ocrCheckType");
        // A value of 0 or below falls back to 30 000, as does a missing key.
        detectTime = jsonObject.optLong("sdk_idcard_detection_timeout", 30 * 1000);
        detectTime = detectTime > 0 ? detectTime : 30 * 1000;
        // Also in milliseconds; without the key it is 30 seconds.
        downgradeTime = jsonObject.optInt("sdk_idcard_detection_downgrade_time", 30 * 1000);
        idNumber = jsonObject.optString(ID_NUMBER);
        idName = jsonObject.optString(ID_NAME);
        userId = jsonObject.optString("userId");
        needPlaintext = jsonObject.optBoolean("needPlaintext", false);
        // Thresholds are read as strings and parsed, and org.json's optString also returns the
        // text form of numeric values. The first value that fails to parse ends the block, so
        // later thresholds keep their OcrConfig defaults: with idcard_thOcc set to a non-number,
        // thIDCard, thDistance and thIncomplete are set but thOcc and thBlur are not.
        try {
            ocrConfig.thIDCard = Float.valueOf(jsonObject.optString("idcard_thIDCard", "0.9"));
            ocrConfig.thDistance = Float.valueOf(jsonObject.optString("idcard_thDistance", "0.5"));
            ocrConfig.thIncomplete = Float.valueOf(jsonObject.optString("idcard_thIncomplete", "0.9"));
            ocrConfig.thOcc = Float.valueOf(jsonObject.optString("idcard_thOcc", "0.9"));
            // Float.valueOf accepts the trailing f in the default, so a missing key yields 0.3.
            ocrConfig.thBlur = Float.valueOf(jsonObject.optString("idcard_thBlur", "0.3f"));
        } catch (NumberFormatException e) {
            e.getMessage();
        }
    }
}
