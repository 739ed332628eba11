/*
 * Shows a modal dialog that asks the user to turn on the system NFC setting, with a looping Lottie
 * tip animation and two buttons. Close records an event and dismisses. The open button dismisses,
 * then records an event and calls openClickListener if one is set. dismissDialog is the shared
 * exit for both buttons and stops the animation.
 */
package com.drarato.identity.ui;

import report.EventTracker;
import app.util.CacheUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.airbnb.lottie.LottieAnimationView;
import com.jd.aips.verify.idcardnfc.R;
import com.drarato.identity.readcard.bean.UIConfig;
import com.drarato.identity.serviceimpl.ReadCardUIImpl;

public class NfcTipDialog {

    public final Dialog dialog;
    public Activity activity;

    /**
     * Set by the caller after construction and may stay null; then the open button only closes the
     * dialog.
     */
    public OnOpenBtnClick openClickListener;

    @Keep
    public interface OnOpenBtnClick {
        void onOpenClick();
    }

    public NfcTipDialog(Activity activity) {
        this.activity = activity;
        this.dialog = new Dialog(activity, R.style.dialog_token_cloud);

        // Outside touches don't dismiss, so the buttons and dismissDialog are the intended ways
        // out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_nfc_tip_drarato, null);
        dialog.setContentView(view);

        lottieView = view.findViewById(R.id.lot_nfc_tip);
        lottieView.setImageAssetsFolder(LottieConfig.IMAGE_PATH_TIP_NFC);
        lottieView.setAnimation(LottieConfig.JSON_PATH_TIP_NFC);
        lottieView.loop(true);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.Holder.INSTANCE.trackEvent("close_system_nfc_tip_dialog");
                dismissDialog();
            }
        });

        TextView tvToOpen = view.findViewById(R.id.tv_to_open);
        // Falls back to a fresh UIConfig when the shared one is null, so the button still gets a
        // primary colour. That colour is passed for both colour arguments.
        UIConfig uiConfig = ReadCardUIImpl.Holder.INSTANCE.getOrCreateUiConfig();
        if (uiConfig == null) {
            uiConfig = new UIConfig();
        }
        tvToOpen.setBackground(CacheUtils.createShapeDrawable(activity, -1, 22, -1, uiConfig.getPrimaryColor(), uiConfig.getPrimaryColor()));

        tvToOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (openClickListener != null) {
                    EventTracker.Holder.INSTANCE.trackEvent("click_open_system_nfc");
                    openClickListener.onOpenClick();
                }
            }
        });
    }

    /**
     * Declared after the constructor but assigned inside it, as a final field must be.
     */
    public final LottieAnimationView lottieView;


    public void dismissDialog() {
        // The animation is cancelled only when a showing dialog is dismissed; calling this on a
        // hidden dialog does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            lottieView.cancelAnimation();
        }
    }
}
