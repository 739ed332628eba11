/*
 * Init callback: success, or failure with an int error code.
 */
package com.drarato.identity.listener;

import androidx.annotation.Keep;

/**
 * The outcome of initialising the reader.
 */
@Keep
public interface OnResultListener {
    void onSuccess();

    void onFailed(int code);
}
