/*
 * Callbacks for one composition: a start notice, the composed images on success, and the throwable
 * on failure.
 */
package com.drarato.identity.compoundcard.listener;

import com.drarato.identity.readcard.bean.IdentityImageData;

public interface CompoundListener {
    void onStart();

    void onSuccess(IdentityImageData identityImageData);

    void onFailed(Throwable throwable);
}
