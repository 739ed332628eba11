/*
 * Builds a hardware ID from the app ID and the NFC tag's ID. It then either reports an
 * SDK-not-initialized failure on the UI thread or hands the tag to the eID SDK, whose callbacks go
 * to a ReadResultListener carrying the same HardwareInfo.
 */
package app.idcard.reader;

import android.nfc.Tag;

import com.drarato.identity.readcard.bean.HardwareInfo;

import app.util.CacheUtils;
import app.statusbar.HardwareIdUtil;

/**
 * 卡片读取任务
 */
public class CardReadTask implements Runnable {
    public final IdCardReaderImpl reader;
    public final Tag tag;

    public CardReadTask(IdCardReaderImpl reader, Tag tag) {
        this.reader = reader;
        this.tag = tag;
    }

    @Override
    public void run() {
        // 获取硬件信息
        String appId = reader.initParam.getAppId();
        String cardId = "";
        try {
            // If reading or converting the tag ID throws, cardId stays empty and the hardware ID
            // is still built from it.
            cardId = CacheUtils.bytesToHex(tag.getId());
        } catch (Throwable t) {
            // 忽略异常
        }
        String hwId = HardwareIdUtil.createHardwareId(appId, cardId);
        final HardwareInfo info = new HardwareInfo();
        info.setHardWareId(hwId);

        // 检查SDK状态
        if (!reader.isSdkInitialized) {
            if (reader.resultListener != null && reader.activity != null && !reader.activity.isFinishing()) {
                // Posted only when a listener and a live activity exist to receive it; the method
                // returns either way, so no read starts.
                reader.activity.runOnUiThread(new FailureRunnable(reader, -60000, info));
            }
            return;
        }

        // 执行读取操作
        if (reader.eidSdk != null) {
            reader.eidSdk.readIDCard(tag, new ReadResultListener(reader, info));
        }
    }
}
