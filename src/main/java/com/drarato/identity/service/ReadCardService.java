/*
 * The contract for the card reader. Two listener types share the name OnResultListener. initSDK
 * takes the one that reports setup success or an error code; readIdCard takes the read listener,
 * written with its full name to tell the two apart. The three initSDK overloads take the
 * connection values either loose or bundled in an InitParam.
 */
package com.drarato.identity.service;

import android.app.Activity;
import android.content.Context;

import com.drarato.identity.listener.OnResultListener;
import com.drarato.identity.readcard.NFCState;
import com.drarato.identity.readcard.bean.InitParam;

/**
 * The card reader: initialisation, NFC state and reads.
 */
public interface ReadCardService {
    String getSdkVersion();

    NFCState getNfcState(Activity activity);

    void initSDK(Context context, String appId, String sdkIp, int port, int envIdCode, int readCount, OnResultListener listener);

    void initSDK(Context context, InitParam param, OnResultListener listener);

    void initSDK(Context context, String appId, String sdkIp, int port, int envIdCode, OnResultListener listener);

    void readIdCard(Activity activity, int readTimeOut, int count, com.drarato.identity.readcard.listener.OnResultListener listener);

    void releaseResources();
}
