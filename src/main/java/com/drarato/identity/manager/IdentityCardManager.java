package com.drarato.identity.manager;

import app.idcard.reader.IdCardReaderImpl;

import android.content.Context;

import androidx.annotation.Keep;

import com.drarato.identity.listener.OnResultListener;
import com.drarato.identity.readcard.bean.InitParam;
import com.drarato.identity.service.ReadCardUIService;
import com.drarato.identity.serviceimpl.ReadCardUIImpl;

/**
 * 所有使用到的方法该类中提供
 */
@Keep
public class IdentityCardManager {

    /**
     * 初始化
     *
     * @param listener OnResultListener
     */
    public static void init(Context context, InitParam initParam, OnResultListener listener) {
        // All overloads initialize the same process-wide reader instance.
        IdCardReaderImpl.Holder.INSTANCE.initialize(context, initParam, listener);
    }

    /**
     * 初始化
     *
     * @param appId      应用ID
     * @param ip         服务地址
     * @param port       端口
     * @param envIdCode  环境码
     * @param listener   OnResultListener
     */
    public static void init(Context context, String appId, String ip, int port, int envIdCode, OnResultListener listener) {
        // readCount keeps the InitParam default of 3.
        IdCardReaderImpl.Holder.INSTANCE.initialize(context, new InitParam(appId, ip, port, envIdCode), listener);
    }

    /**
     * 初始化
     *
     * @param appId      应用ID
     * @param ip         服务地址
     * @param port       端口
     * @param envIdCode  环境码
     * @param readCount  读卡次数
     * @param listener   OnResultListener
     */
    public static void init(Context context, String appId, String ip, int port, int envIdCode, int readCount, OnResultListener listener) {
        IdCardReaderImpl reader = IdCardReaderImpl.Holder.INSTANCE;
        InitParam param = new InitParam(appId, ip, port, envIdCode);
        // Set before initialize so the reader receives it together with the other parameters. No
        // range check is applied here, unlike ReadCardUIService.setRepetitionCount, which clamps
        // negatives to 0.
        param.setReadCount(readCount);
        reader.initialize(context, param, listener);
    }

    /**
     * 读卡界面需要嵌入到的界面service
     *
     * @return ReadCardUIService
     */
    public static ReadCardUIService getReadCardUIService() {
        // Always the same shared instance, so listeners and settings on it persist between calls.
        return ReadCardUIImpl.Holder.INSTANCE;
    }


}
