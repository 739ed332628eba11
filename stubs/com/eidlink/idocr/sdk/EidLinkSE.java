// Stand-in for the eID card-reading SDK (a card reader device plus its remote service, which can't
// be had here): it "reads" the tag it is given and answers from it. A tag without IsoDep is no ID
// card; otherwise the request id comes from the tag's id, so the same card gives the same id.
package com.eidlink.idocr.sdk;

import android.nfc.Tag;

import com.eidlink.idocr.sdk.bean.EidlinkInitParams;
import com.eidlink.idocr.sdk.bean.EidlinkResult;
import com.eidlink.idocr.sdk.listener.OnGetResultListener;

import java.util.Arrays;

public class EidLinkSE {

    private final EidlinkInitParams params;
    private int readCount;
    private boolean released;

    EidLinkSE(EidlinkInitParams params) {
        this.params = params;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void release() {
        released = true;
    }

    public void readIDCard(Tag tag, OnGetResultListener listener) {
        listener.onStart();
        if (released) {
            listener.onFailed(-99010, "SDK released", "");
            return;
        }
        if (tag == null || tag.getId() == null || tag.getId().length == 0) {
            listener.onFailed(-10001, "no card", "");
            return;
        }
        if (!Arrays.asList(tag.getTechList()).contains("android.nfc.tech.IsoDep")) {
            listener.onFailed(-93002, "not an ID card", "");
            return;
        }
        // one APDU exchange per allowed attempt; the first one answers
        if (readCount > 0) {
            listener.onApdu();
        }
        StringBuilder reqId = new StringBuilder(params.envIdCode + "-");
        for (byte b : tag.getId()) {
            reqId.append(String.format("%02x", b));
        }
        listener.onSuccess(new EidlinkResult(reqId.toString()));
    }
}
