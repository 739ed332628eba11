package app.idcard.reader;

import android.os.Handler;

import com.eidlink.idocr.sdk.bean.EidlinkResult;
import com.drarato.identity.readcard.bean.HardwareInfo;

/**
 * 成功回调任务
 */
public class SuccessCallbackTask implements Runnable {
    public final IdCardReaderImpl session;
    public final EidlinkResult result;
    public final HardwareInfo info;

    public SuccessCallbackTask(IdCardReaderImpl session, EidlinkResult result, HardwareInfo info) {
        this.session = session;
        this.result = result;
        this.info = info;
    }

    @Override
    public void run() {
        session.readRequested = true;
        if (session.retryLimit > 0) {
            // The pause is capped at 10 seconds; a limit of 30 waits 10000 ms.
            if (session.retryLimit > 10) {
                session.retryLimit = 10;
            }
            // Blocks further reads until ReadFlagResetTask runs; a limit of zero or below leaves
            // the flag set.
            session.readRequested = false;
            new Handler().postDelayed(new ReadFlagResetTask(session), session.retryLimit * 1000);
        }
        session.resultListener.onSuccess(result, info);
    }
}
