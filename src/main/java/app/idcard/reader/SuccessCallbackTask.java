/*
 * On the UI thread, delivers a successful read to the result listener. When retryLimit is
 * positive, it keeps the read-requested flag false for a cooldown of that many seconds before
 * ReadFlagResetTask sets it true again.
 */
package app.idcard.reader;

import android.os.Handler;

import com.eidlink.idocr.sdk.bean.EidlinkResult;
import com.drarato.identity.readcard.bean.HardwareInfo;

/**
 * 成功回调任务
 */
public class SuccessCallbackTask implements Runnable {
    public final IdCardReaderImpl reader;
    public final EidlinkResult result;
    public final HardwareInfo info;

    public SuccessCallbackTask(IdCardReaderImpl reader, EidlinkResult result, HardwareInfo info) {
        this.reader = reader;
        this.result = result;
        this.info = info;
    }

    @Override
    public void run() {
        reader.readRequested = true;
        if (reader.retryLimit > 0) {
            // Caps the cooldown and stores the cap back into the reader: retryLimit 15 becomes 10,
            // giving a 10000 ms delay, while 3 gives 3000 ms.
            if (reader.retryLimit > 10) {
                reader.retryLimit = 10;
            }
            reader.readRequested = false;
            new Handler().postDelayed(new ReadFlagResetTask(reader), reader.retryLimit * 1000);
        }
        reader.resultListener.onSuccess(result, info);
    }
}
