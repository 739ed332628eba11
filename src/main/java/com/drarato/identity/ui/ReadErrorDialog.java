/*
 * Shows an error dialog with a content text and two buttons, and it does not close on outside
 * touches. Both buttons first go through dismissDialog and then notify listener if it is set.
 * Cancel calls onCancelClick, and sure calls onSureClick with the sure button's current text. The
 * sure text colour comes from the constructor argument.
 */
package com.drarato.identity.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.jd.aips.verify.idcardnfc.R;

public class ReadErrorDialog {

    public final Dialog dialog;
    public TextView sureView;
    public TextView contentView;
    public Activity activity;

    public onSureBtnClick listener;

    @Keep
    public interface onSureBtnClick {
        void onSureClick(String from);

        void onCancelClick();
    }

    /**
     * Read once in the constructor; to change the visible text later, set it on contentView or
     * sureView directly.
     */
    public String content = "";
    public String sureText = "";

    public ReadErrorDialog(Activity activity, int sureBtnTextColor) {
        this.activity = activity;
        this.dialog = new Dialog(activity, R.style.dialog_token_cloud);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_error_tip_drarato, null);
        dialog.setContentView(view);

        contentView = view.findViewById(R.id.tv_content);

        contentView.setText(content);


        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });

        sureView = view.findViewById(R.id.tv_sure);
        sureView.setText(sureText);
        sureView.setTextColor(sureBtnTextColor);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    // The label is read at click time, so whatever text was last set on sureView
                    // is what onSureClick receives as from.
                    listener.onSureClick(sureView.getText().toString());
                }
            }
        });
    }

    public void dismissDialog() {
        // Skips dismissing while the activity is finishing, but the click handlers still call the
        // listener afterwards.
        if (activity != null && !activity.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
