/*
 * Subclasses read the launch Bundle through the Bundle constructor, and the engine's launch then
 * calls validateParams. verifyBusinessType is not read from the Bundle here.
 */
package com.jd.aips.verify;

import android.os.Bundle;

import com.jd.aips.verify.api.JsonMapper;

import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.security.InvalidParameterException;

/**
 * Launch parameters; the verify config arrives in the Bundle as JSON under KEY_VERIFY_CONFIG and
 * is mapped onto the config type C by field name.
 */
public abstract class SdkVerifyParams<C> implements Serializable {

    public static final String KEY_VERIFY_CONFIG = "verifyConfig";

    public String businessId;
    public String appName;
    public String appAuthorityKey;
    public String verifyToken;
    public String userId;
    public String verifyBusinessType;

    public C verifyConfig;

    public SdkVerifyParams() {
    }

    @SuppressWarnings("unchecked")
    public SdkVerifyParams(Bundle bundle) throws InvalidParameterException {
        businessId = bundle.getString("businessId");
        appName = bundle.getString("appName");
        appAuthorityKey = bundle.getString("appAuthorityKey");
        verifyToken = bundle.getString("verifyToken");
        userId = bundle.getString("userId");
        String config = bundle.getString(KEY_VERIFY_CONFIG);
        if (config == null) {
            throw new InvalidParameterException("verify config is missing!");
        }
        // C is read from the superclass of the runtime class. The concrete class must therefore
        // extend SdkVerifyParams with a concrete type argument directly, or this cast fails.
        Class<C> configType = (Class<C>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // Any failure, whether bad JSON, no no-arg constructor or a bad number, is reported as
            // one invalid-config error.
            verifyConfig = JsonMapper.fromJson(new JSONObject(config), configType);
        } catch (Exception e) {
            throw new InvalidParameterException("verify config is invalid!");
        }
    }

    /**
     * Only the presence of the config is checked; the string fields may be null.
     */
    public boolean validateParams() {
        return verifyConfig != null;
    }
}
