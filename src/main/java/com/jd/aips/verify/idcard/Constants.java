/*
 * Holds shared message strings and the recognition status codes RECOGNIZING 0, RECOGNIZE_SUCCESS 1
 * and RECOGNIZE_FAILED -1.
 */
package com.jd.aips.verify.idcard;

public final class Constants {
    public static final String STR_USER_CANCEL = "用户取消";
    public static final String STR_SERVICE_UNAVILIBAL = "服务不可用";
    public static final String STR_NO_RETRY_COUNT = "没有重试次数了";

    public static final int RECOGNIZING = 0;
    public static final int RECOGNIZE_SUCCESS = 1;
    public static final int RECOGNIZE_FAILED = -1;
}
