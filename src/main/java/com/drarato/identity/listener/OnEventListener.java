/*
 * Declares the callback that receives tracking events, with the string keys those events use. The
 * constants are grouped by comments: shared data keys (the DATA_ prefix) and event IDs (the ID_
 * prefix) for the NFC prompts, the guide page, the read-card page and the confirm-info page.
 * Fields of an interface are implicitly public static final, so callers and implementers can use
 * them without an instance. ReadCardUIImpl.setOnBuryingPointEventListener hands an implementation
 * to the EventTracker singleton. With a single abstract method, the interface can be implemented
 * with a lambda.
 */
package com.drarato.identity.listener;

import androidx.annotation.Keep;

import org.json.JSONObject;

/**
 * 埋点事件
 */
@Keep
public interface OnEventListener {


    /**************************************************通用数据***************************************************/
    String DATA_P_CODE = "p_Code";
    /**
     * The DATA_ constants are plain string keys, so changing a value changes the key that any
     * onEvent implementer matching on it sees.
     */
    String DATA_SYSTEM_TYPE = "system_type";
    /**
     * Only the key name is fixed here; no format for the time value is set by this interface.
     */
    String DATA_TIME = "time";
    String DATA_SEQUENCE_ID = "sequence_id";
    /**
     * Key name only; the value that goes under it is not set in this interface.
     */
    String DATA_SDK_VERSION = "sdk_version";
    String DATA_APP_ID = "app_id";
    String DATA_OPERATION_TYPE = "operation_type";
    /**
     * Despite the BOOLEAN in the constant name, the key string itself is just success.
     */
    String DATA_BOOLEAN_SUCCESS = "success";
    String DATA_COUNT = "count";
    /**
     * Like the other DATA_ keys, nothing here makes it required or optional in a payload.
     */
    String DATA_ERROR_MESSAGE = "error_message";


    /**************************************************前往设置开启NFC***************************************************/

    /**
     * 提示打开系统NFC
     */
    String ID_TIP_OPEN_SYSTEM_NFC = "tip_open_system_nfc";

    /**
     * 关闭系统NFC提示弹窗
     */
    String ID_CLOSE_SYSTEM_DIALOG = "close_system_nfc_tip_dialog";

    /**
     * 点击开启系统NFC
     */
    String ID_CLICK_OPEN_SYSTEM_NFC = "click_open_system_nfc";


    /**************************************************前往APP开启NFC***************************************************/

    /**
     * nfc未打开前往app内开启弹窗
     */
    String ID_TIP_OPEN_APP_NFC = "tip_open_app_nfc";

    /**
     * 关闭app内开启NFC弹窗
     */
    String ID_CLOSE_APP_NFC_DIALOG = "close_app_nfc_dialog";

    /**
     * 点击开启app内NFC
     */
    String ID_CLICK_OPEN_APP_NFC = "click_open_app_nfc";


    /**************************************************指引页***************************************************/

    /**
     * 进入读卡指引页
     */
    String ID_ENTER_GUIDE_PAGE = "enter_guide_page";

    /**
     * 点击读卡指引页的读卡按钮
     */
    String ID_CLICK_READ_CARD_IN_GUIDE_PAGE = "click_read_card_in_guide_page";


    /**************************************************读卡页***************************************************/

    /**
     * 读卡结果事件
     */
    String ID_READ_RESULT = "read_result";

    /**
     * 进入读卡页
     */
    String ID_ENTER_READ_CARD_PAGE = "enter_read_card_page";

    /**
     * 退出读卡页
     */
    String ID_EXIT_READ_CARD_PAGE = "exit_read_card_page";

    /**
     * 进入读卡准备阶段
     */
    String ID_ENTER_READ_PREPARE = "enter_read_prepare";

    /**
     * 进入读卡中逻辑
     */
    String ID_ENTER_READ_READING = "enter_read_reading";

    /**
     * 读卡失败
     */
    String ID_READ_CARD_FAILED = "read_card_failed";

    /**
     * 读卡失败页面的操作
     */
    String ID_READ_CARD_FAILED_PAGE_OPERATION = "read_card_failed_page_operation";

    /**
     * 读卡超时
     */
    String ID_READ_CARD_TIME_OUT = "read_card_time_out";

    /**
     * 读卡超时页面的操作
     */
    String ID_READ_CARD_TIME_OUT_PAGE_OPERATION = "read_card_time_out_operation";

    /**
     * 手机不支持NFC
     */
    String ID_NFC_NOT_SUPPORT = "nfc_not_support";

    /**
     * 手机不支持NFC页面的操作
     */
    String ID_NFC_NOT_SUPPORT_PAGE_OPERATION = "nfc_not_support_operation";

    /**************************************************核对信息页***************************************************/

    /**
     * 进入确认信息页
     */
    String ID_ENTER_CONFIRM_USERINFO_PAGE = "enter_confirm_userinfo_page";

    /**
     * 点击确认用户信息
     */
    String ID_CLICK_CONFIRM_USERINFO = "click_confirm_userinfo";

    /**
     * 退出信息确认页
     */
    String ID_EXIT_CONFIRM_USERINFO_PAGE = "exit_confirm_userinfo_page";


    /**
     * Receives an event name and a JSONObject payload; the signature places no constraint on
     * either, and nothing here rules out a null data.
     */
    void onEvent(String id, JSONObject data);

}
