/*
 * JsonMapper fills these from the server's JSON by exact field name, so each name must match its
 * key. Missing keys leave false, 0 or null.
 */
package com.jd.aips.verify.config;

import java.io.Serializable;

/**
 * The NFC reading part of a verify config, as the server gives it.
 */
public class IdCardNfcSdk implements Serializable {

    public Config config;

    /**
     * Colours and texts arrive as plain strings; numeric keys may also come as numeric text.
     */
    public static class Config implements Serializable {
        public String idcard_nfc_prepare_text;
        public String idcard_nfc_privacy_statement_text;
        public String idcard_nfc_info_confirmed_text;
        public String idcard_nfc_button_colour;
        public String idcard_nfc_navigation_background_colour;
        public String idcard_nfc_privacy_statement_background_colour;
        public boolean idcard_nfc_show_safety_tips_dialog;
        public int idcard_nfc_detection_timeout;
        public int idcard_nfc_retry_count;
        public String idcard_nfc_appid;
        public String idcard_nfc_ip;
        public int idcard_nfc_port;
        public int idcard_nfc_envCode;
    }
}
