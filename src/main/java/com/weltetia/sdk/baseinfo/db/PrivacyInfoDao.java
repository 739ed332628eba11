/*
 * Insert contract for PrivacyInfo rows; it returns one row id per argument.
 */
package com.weltetia.sdk.baseinfo.db;

public interface PrivacyInfoDao {
    long[] insert(PrivacyInfo... privacyInfo);
}
