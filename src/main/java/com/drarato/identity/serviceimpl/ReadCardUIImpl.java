/*
 * Implements ReadCardUIService as one shared instance built through a lazy holder class, which
 * IdentityCardManager.getReadCardUIService returns. Its state lives in public mutable fields: the
 * UI config, the last accepted card, the timeout and retry settings, and several listeners. The
 * close, dialog and result listeners have no setter in this class, so they are assigned from
 * outside. Each method that uses them skips the call while they are null. showReadCardView stores
 * its config and listener and then starts the read page. showResultView accepts a card only when
 * every field it checks is non-empty.
 */
package com.drarato.identity.serviceimpl;

import app.idcard.reader.IdCardReaderImpl;
import report.EventTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.drarato.identity.compoundcard.entity.IdentityCard;
import com.drarato.identity.listener.OnEventListener;
import com.drarato.identity.listener.OnReadCardViewEventListener;
import com.drarato.identity.listener.OnResultViewEventListener;
import com.drarato.identity.listener.OnShowDialogListener;
import com.drarato.identity.listener.OnShowResultViewListener;
import com.drarato.identity.readcard.NFCState;
import com.drarato.identity.readcard.bean.UIConfig;
import com.drarato.identity.service.ReadCardUIService;
import com.drarato.identity.ui.ReadIdentityCardActivity;

public class ReadCardUIImpl implements ReadCardUIService {

    /**
     * Set by showReadCardView, which may store null; getOrCreateUiConfig then fills it with a
     * default on first use.
     */
    public UIConfig uiConfig;
    public IdentityCard identityCard;
    public OnCloseReadCardViewListener closeReadCardViewListener;
    public OnShowDialogListener showDialogListener;
    public OnShowResultViewListener showResultViewListener;
    public OnReadCardViewEventListener readCardViewListener;
    public OnResultViewEventListener resultViewListener;
    /**
     * Stored by setReadOutTime without clamping, unlike repetitionCount.
     */
    public int readOutTime = 10;//默认为10
    /**
     * Kept at 0 or above by setRepetitionCount.
     */
    public int repetitionCount = 3;//默认为3次

    /**
     * INSTANCE is created when Holder is first loaded; the JVM does that only once and in a
     * thread-safe way.
     */
    public static class Holder {
        public static final ReadCardUIImpl INSTANCE = new ReadCardUIImpl();
    }

    public UIConfig getOrCreateUiConfig() {
        if (uiConfig == null) {
            uiConfig = new UIConfig();
        }
        return uiConfig;
    }

    @Override
    public void showReadCardView(Context context, UIConfig uiConfig, OnReadCardViewEventListener onReadCardViewEventListener) {
        // Kept on the singleton because the Intent below carries no extras, so these fields are
        // the only state this method hands on.
        this.uiConfig = uiConfig;
        this.readCardViewListener = onReadCardViewEventListener;
        Intent intent = new Intent(context, ReadIdentityCardActivity.class);
        // A context that is not an activity can only start the page in a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void closeReadCardView() {
        if (closeReadCardViewListener != null) {
            closeReadCardViewListener.closeView();
        }
    }

    @Override
    public void showResultView(IdentityCard identityCard, OnResultViewEventListener onResultViewEventListener) {
        this.resultViewListener = onResultViewEventListener;
        // An empty string means valid. Each failed check below overwrites it, so only the last
        // failure survives: a card missing both name and picture ends with pictureIsEmpty().
        String errorMsg = "";
        if (identityCard == null) {
            errorMsg = "identityCard==null";
        } else {
            if (identityCard.getName() == null || identityCard.getName().isEmpty()) {
                errorMsg = "nameIsEmpty()";
            }
            if (identityCard.getSex() == null || identityCard.getSex().isEmpty()) {
                errorMsg = "sexIsEmpty()";
            }
            if (identityCard.getNation() == null || identityCard.getNation().isEmpty()) {
                errorMsg = "nationIsEmpty()";
            }
            if (identityCard.getBirthDate() == null || identityCard.getBirthDate().isEmpty()) {
                errorMsg = "birthDateIsEmpty()";
            }
            if (identityCard.getAddress() == null || identityCard.getAddress().isEmpty()) {
                errorMsg = "addressIsEmpty()";
            }
            if (identityCard.getIdnum() == null || identityCard.getIdnum().isEmpty()) {
                errorMsg = "idNumIsEmpty()";
            }
            if (identityCard.getSigningOrganization() == null || identityCard.getSigningOrganization().isEmpty()) {
                errorMsg = "signingOrganizationIsEmpty()";
            }
            if (identityCard.getBeginTime() == null || identityCard.getBeginTime().isEmpty()) {
                errorMsg = "beginTimeIsEmpty()";
            }
            if (identityCard.getEndTime() == null || identityCard.getEndTime().isEmpty()) {
                errorMsg = "endTimeIsEmpty()";
            }
            if (identityCard.getPicture() == null || identityCard.getPicture().isEmpty()) {
                errorMsg = "pictureIsEmpty()";
            }
        }
        // On failure the card is not stored, and the dialog shows a fixed message rather than
        // errorMsg. On success the card is stored before the result listener is called.
        if (!errorMsg.isEmpty()) {
            if (showDialogListener != null) {
                showDialogListener.show("数据解析失败，请再试一次");
            }
        } else {
            this.identityCard = identityCard;
            if (showResultViewListener != null) {
                showResultViewListener.onResultData(identityCard);
            }
        }
    }

    @Override
    public UIConfig getUIConfig() {
        // Returns a new default each call; the uiConfig field is neither read nor changed.
        return new UIConfig();
    }

    @Override
    public void setReadOutTime(int readOutTime) {
        this.readOutTime = readOutTime;
    }

    @Override
    public void setRepetitionCount(int repetitionCount) {
        // Negative values clamp to zero: -2 becomes 0, while 5 stays 5.
        this.repetitionCount = repetitionCount < 0 ? 0 : repetitionCount;
    }

    @Override
    public NFCState getNfcState(Activity activity) {
        // Delegates to the reader singleton; this class holds no NFC state of its own.
        return IdCardReaderImpl.Holder.INSTANCE.getNfcState(activity);
    }

    @Override
    public void setOnBuryingPointEventListener(OnEventListener onEventListener) {
        // Replaces any earlier listener on the EventTracker singleton; a null argument is stored
        // as is.
        EventTracker.Holder.INSTANCE.listener = onEventListener;
    }

    @Override
    public String getVersion() {
        return "v2.4.1";
    }

    @Override
    public void showReadCardFailedDialog(String message) {
        // If no dialog listener is set, the message is dropped without any signal.
        if (showDialogListener != null) {
            showDialogListener.show(message);
        }
    }




    /****************************
     *******接口类及涉及到的方法**
     ****************************
     */

    /**
     * 关闭读卡界面
     */
    @Keep
    public interface OnCloseReadCardViewListener {
        /**
         * Called by closeReadCardView through the closeReadCardViewListener field, and only while
         * that field is set.
         */
        void closeView();
    }


}
