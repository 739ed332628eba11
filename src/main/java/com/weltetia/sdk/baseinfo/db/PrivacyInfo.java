/*
 * Mutable data holder whose six fields are bound, in order, as one privacy_info row.
 */
package com.weltetia.sdk.baseinfo.db;

public class PrivacyInfo {
    public long pid;
    public String key;
    public String name;
    public String value;
    public String pin;
    public long timestamp;
}
