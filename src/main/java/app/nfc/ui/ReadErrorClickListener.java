/*
 * Handles the two buttons of the fragment's read-error dialog. Each path updates the reader state
 * and the commit button, then logs the choice through trackOperation with the stored error code.
 */
package app.nfc.ui;

import app.idcard.reader.IdCardReaderImpl;

import com.jd.aips.verify.idcardnfc.R;
import com.drarato.identity.listener.OnReadCardViewEventListener;
import com.drarato.identity.serviceimpl.ReadCardUIImpl;
import com.drarato.identity.ui.ReadErrorDialog;

public class ReadErrorClickListener implements ReadErrorDialog.onSureBtnClick {

    public final ReadCardFragment fragment;

    public ReadErrorClickListener(ReadCardFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Cancel stops reading, restores the idle button and replays the scan animation, then gives
     * the host listener the stored code and message.
     */
    @Override
    public void onCancelClick() {
        fragment.disableNfcReading();
        fragment.setCommitEnabled(true);
        fragment.setLoadingAnimation(true);
        OnReadCardViewEventListener eventListener = ReadCardUIImpl.Holder.INSTANCE.readCardViewListener;
        if (eventListener != null) {
            eventListener.onCancelBtnClick(fragment.errorCode, fragment.errorMsg);
        }
        ReadCardFragment.trackOperation(fragment, fragment.errorCode, "取消");
    }

    /**
     * Branches on the button label. The other-way string resource closes the page with code 2; any
     * other label reactivates the reader and disables the button to retry.
     */
    @Override
    public void onSureClick(String content) {
        if(content.equals(fragment.getResources().getString(R.string
                .text_choose_other_token_cloud))) {
            fragment.disableNfcReading();
            fragment.setCommitEnabled(true);
            fragment.closePage(2);
            ReadCardFragment.trackOperation(fragment, fragment.errorCode, "其他方式");
        } else {
            IdCardReaderImpl.Holder.INSTANCE.setActive(true);
            fragment.setCommitEnabled(false);
            fragment.setLoadingAnimation(true);
            ReadCardFragment.trackOperation(fragment, fragment.errorCode, "再试一次");
        }
    }
}
