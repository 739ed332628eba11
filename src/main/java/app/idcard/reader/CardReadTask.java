package app.idcard.reader;

import android.nfc.Tag;

import com.drarato.identity.readcard.bean.HardwareInfo;

import app.util.CacheUtils;
import app.statusbar.HardwareIdUtil;

/**
 * 卡片读取任务
 */
public class CardReadTask implements Runnable {
    public final IdCardReaderImpl session;
    public final Tag tag;

    public CardReadTask(IdCardReaderImpl session, Tag tag) {
        this.session = session;
        this.tag = tag;
    }

    @Override
    public void run() {
        // 获取硬件信息
        String appId = session.initParam.getAppId();
        // Stays empty if the tag id cannot be read, so a hardware id is still built.
        String cardId = "";
        try {
            cardId = CacheUtils.bytesToHex(tag.getId());
        } catch (Throwable t) {
            // 忽略异常
        }
        String hwId = HardwareIdUtil.createHardwareId(appId, cardId);
        final HardwareInfo info = new HardwareInfo();
        info.setHardWareId(hwId);

        // 检查SDK状态
        if (!session.isSdkInitialized) {
            // Reports -60000 before any read is attempted when the SDK is not ready.
            if (session.resultListener != null && session.activity != null && !session.activity.isFinishing()) {
                session.activity.runOnUiThread(new FailureRunnable(session, -60000, info));
            }
            return;
        }

        // 执行读取操作
        if (session.eidSdk != null) {
            // Results arrive through ReadResultListener, carrying the same hardware info.
            session.eidSdk.readIDCard(tag, new ReadResultListener(session, info));
        }
    }
}
