/*
 * Filled by JsonMapper by exact field name. A boolean is true only for JSON true or the text true,
 * and missing ints stay 0.
 */
package com.jd.aips.verify.config;

import java.io.Serializable;

/**
 * The camera verification's settings of a verify config, as the server gives them; times in
 * seconds.
 */
public class VerificationSdk implements Serializable {

    public Config config;

    public static class Config implements Serializable {
        public int sdk_idcard_strategy;
        public int sdk_idcard_detection_timeout;
        public int sdk_idcard_detection_degradation_time;
        public int sdk_idcard_report_thumbnail_interval;
        public boolean sdk_idcard_report_enable;
        public boolean reflect_flag;
        public String idcard_privacy_statement;
    }
}
