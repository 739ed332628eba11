package com.drarato.identity.service;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.drarato.identity.compoundcard.entity.IdentityCard;
import com.drarato.identity.listener.OnEventListener;
import com.drarato.identity.listener.OnReadCardViewEventListener;
import com.drarato.identity.listener.OnResultViewEventListener;
import com.drarato.identity.readcard.NFCState;
import com.drarato.identity.readcard.bean.UIConfig;

/**
 * Obtained from IdentityCardManager.getReadCardUIService, which returns one shared implementation,
 * so every setting made here applies to later reads. getUIConfig there returns a new default
 * object on each call. Edits to it take effect only when that object is passed to
 * showReadCardView.
 */
@Keep
public interface ReadCardUIService {

    /**
     * 显示读卡页
     *
     * @param context 上下文
     * @param uiConfig 读卡界面自定义配置参数
     * @param onReadCardViewEventListener 与读卡页交互的监听
     */
    void showReadCardView(Context context, UIConfig uiConfig, OnReadCardViewEventListener onReadCardViewEventListener);

    /**
     * 关闭读卡中页面
     */
    void closeReadCardView();

    /**
     * 显示数据展示页
     * @param data 身份证数据
     * @param onResultViewEventListener 与结果页交互的监听
     */
    void showResultView(IdentityCard data, OnResultViewEventListener onResultViewEventListener);

    /**
     * 获取读卡界面可自定义的属性
     *
     * @return UIConfig
     */
    UIConfig getUIConfig();

    /**
     * 设置读卡超时时间,默认是10
     *
     * @param readOutTime 读卡超时时长
     */
    void setReadOutTime(int readOutTime);

    /**
     * 设置重复尝试次数,默认3次,小于0时按0处理
     * @param repetitionCount 次数
     */
    void setRepetitionCount(int repetitionCount);

    /**
     * 添加埋点事件监听
     */
    void setOnBuryingPointEventListener(OnEventListener onEventListener);
    /**
     * 版本获取接口
     */
    String getVersion();

    /**
     * 展示识别失败弹窗
     *
     * @param message 弹窗提示信息
     */
    void showReadCardFailedDialog(String message);


    /**
     * 获取Nfc状态
     */
    NFCState getNfcState(Activity activity);

}
