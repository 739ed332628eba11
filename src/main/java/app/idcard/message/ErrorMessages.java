/*
 * Maps reader error codes to user-facing Chinese prompts. getMessage picks a default according to
 * whether the code is in GENERIC_CODES. It then tests each category array in declaration order
 * through containsCode, so when a code sits in several arrays, the last matching check decides the
 * message.
 */
package app.idcard.message;

/**
 * 错误提醒信息
 */
public class ErrorMessages {

    // 通用返回值
    public static final int[] GENERIC_CODES = new int[]{-1};

    // 放卡位置不对
    public static final int[] cardPositionCodes = new int[]{-10001};

    // 长时间未感应
    public static final int[] cardNotDetectedCodes = new int[]{-10002};

    // NFC未开启
    public static final int[] nfcDisabledCodes = new int[]{-10003};

    // 没有nfc,不支持
    public static final int[] unsupportedDeviceCodes = new int[]{-10004, -99009};

    // 通用失败码
    public static final int[] readFailedCodes = new int[]{-33001, -35005, -35006, -35007, -35009, -53001, -53002, -91006};

    // 仅支持身份证
    public static final int[] idOnlyCodes = new int[]{-93002};

    // 网络异常
    public static final int[] poorNetworkCodes = new int[]{-13010, -20001, -20002, -20003, -20004, -22003, -93001, -93005, -93006, -99001};

    // NFC暂时不可用
    public static final int[] nfcSuspendedCodes = new int[]{-99009, -99010, -99011};

    // NFC暂时不可用
    public static final int[] nfcUnavailableCodes = new int[]{-60000};

    // 错误码汇总
    public static final int[] allKnownCodes = new int[]{
            -10004,
            -93002,
            -99009,
            -99010,
            -99011,
            -60000,
    };


    /**
     * A code found in no array, such as -12345, falls through to the read-failed prompt. -99009
     * appears in both unsupportedDeviceCodes and nfcSuspendedCodes, and the later check overwrites
     * the message, so it yields the temporarily-unavailable prompt.
     */
    public static String getMessage(int code) {
        String message;

        if (containsCode(GENERIC_CODES, code)) {
            message = "请勿移动证件，确保网络畅通，再试一次";
        } else {
            message = "读卡失败，请再试一次";
        }

        if (containsCode(cardPositionCodes, code)) {
            message = "请将证件贴紧手机，保持2秒以上，再试一次";
        }

        if (containsCode(cardNotDetectedCodes, code)) {
            message = "长时间未感应到证件，请再试一次";
        }

        if (containsCode(nfcDisabledCodes, code)) {
            message = "请开启NFC使用本功能，请前往手机设置开启";
        }

        if (containsCode(unsupportedDeviceCodes, code)) {
            message = "本设备不支持NFC识别，请使用其他方式";
        }

        if (containsCode(readFailedCodes, code)) {
            message = "读卡失败，请再试一次";
        }

        if (containsCode(idOnlyCodes, code)) {
            message = "NFC仅支持身份证识别，请使用其他方式";
        }

        if (containsCode(poorNetworkCodes, code)) {
            message = "当前网络不佳，请确保网络后重试";
        }

        // This check must stay after the unsupported-device check for -99009 to keep its current
        // prompt.
        if (containsCode(nfcSuspendedCodes, code)) {
            message = "抱歉，NFC识别暂时无法使用，请更换其他方式";
        }

        if (containsCode(nfcUnavailableCodes, code)) {
            message = "抱歉，NFC识别暂时无法使用，请更换其他方式";
        }

        return message;
    }

    /**
     * Compares the decimal string forms, which match exactly when the int values are equal. An
     * empty array gives false, and a null array throws NullPointerException in the loop.
     */
    public static boolean containsCode(int[] codes, int target) {
        String targetStr = "" + target;
        for (int code : codes) {
            if (targetStr.equals("" + code)) {
                return true;
            }
        }
        return false;
    }
}
