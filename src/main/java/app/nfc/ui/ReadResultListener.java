/*
 * Turns reader callbacks into UI changes and tracking for one fragment. onStart shows the looping
 * loading view, raises the attempt count and logs it. onSuccess passes the request and hardware
 * ids to the host listener. onFailed hides loading, picks the dialog text and tracks the failure.
 */
package app.nfc.ui;

import report.EventTracker;

import android.view.View;

import com.eidlink.idocr.sdk.bean.EidlinkResult;
import com.jd.aips.verify.idcardnfc.R;
import com.drarato.identity.helper.tracker.EventInfo;
import com.drarato.identity.listener.OnReadCardViewEventListener;
import com.drarato.identity.readcard.bean.HardwareInfo;
import com.drarato.identity.readcard.bean.IdentityNFCData;
import com.drarato.identity.readcard.listener.OnResultListener;
import com.drarato.identity.serviceimpl.ReadCardUIImpl;
import com.drarato.identity.ui.LoadingView;
import com.drarato.identity.ui.LottieConfig;

import app.idcard.message.ErrorMessages;
import app.util.CacheUtils;

import org.json.JSONObject;

public class ReadResultListener extends OnResultListener {

    public final ReadCardFragment fragment;

    public ReadResultListener(ReadCardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Changes no UI; it only passes the two ids on and records a successful read.
     */
    @Override
    public void onSuccess(EidlinkResult readResult, HardwareInfo hardWareInfo) {
        String reqId = readResult.getReqId();
        String hardWareId = hardWareInfo.getHardWareId();
        OnReadCardViewEventListener eventListener = ReadCardUIImpl.Holder.INSTANCE.readCardViewListener;
        if (eventListener != null) {
            IdentityNFCData data = new IdentityNFCData();
            data.setReqId(reqId);
            data.setEigenId(hardWareId);
            eventListener.onReadCardSuccess(data);
        }
        ReadCardFragment.trackReadResult(fragment, "true");
    }

    @Override
    public void onFailed(int errorCode, String errorMessage, HardwareInfo hardWareInfo) {
        fragment.disableNfcReading();
        LoadingView loadingView = fragment.mLoadingView;
        loadingView.setVisibility(View.GONE);
        loadingView.lottieView.cancelAnimation();
        fragment.mLoadingView.setVisibility(View.GONE);
        String message = ErrorMessages.getMessage(errorCode);
        // A code found in the known-codes list offers the other-way label; an unknown code offers
        // retry.
        String sureContent = ErrorMessages.containsCode(ErrorMessages.allKnownCodes, errorCode) ? "其他方式"
                : "再试一次";
        fragment.errorCode = errorCode;
        fragment.errorMsg = errorMessage;
        // 连续失败达到上限时引导选择其他方式
        if (fragment.reLinkCount == ReadCardUIImpl.Holder.INSTANCE.repetitionCount) {
            fragment.errorCode = -10005;
            fragment.errorMsg = "读卡失败，请更换其他方式";
            fragment.showErrorDialog("读卡失败，请更换其他方式",
                    fragment.getResources().getString(R.string.text_choose_other_token_cloud));
            fragment.reLinkCount = 0;
        } else {
            fragment.showErrorDialog(message, sureContent);
        }
        fragment.reLinkCount++;
        ReadCardFragment.trackReadResult(fragment, "false");
        // Tracked with the reader's own code, even when the stored code was switched to -10005.
        fragment.trackError(errorCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.mLoadingView.setVisibility(View.VISIBLE);
        LoadingView loadingView = fragment.mLoadingView;
        loadingView.setVisibility(View.VISIBLE);
        loadingView.lottieView.setAnimation(LottieConfig.JSON_PATH_LOADING);
        loadingView.lottieView.loop(true);
        loadingView.lottieView.playAnimation();
        loadingView.loadingText.setText("读取中，请勿移动");
        fragment.setLoadingAnimation(false);
        JSONObject jsonMap = CacheUtils.buildRequestParams();
        // Pre-increment, so the first attempt reports count 1; trackReadResult later reads the
        // same value.
        CacheUtils.putJsonString(jsonMap, "count", String.valueOf(++fragment.mReadCount));
        EventTracker.Holder.INSTANCE.track(new EventInfo("enter_read_reading", jsonMap));
        fragment.tv_commit.setText(fragment.getResources().getString(R.string.text_commit_reading_token_cloud));
    }
}
