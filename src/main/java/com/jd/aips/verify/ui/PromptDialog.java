/*
 * Neither back nor an outside touch can close it, so the user's only way out is the button, which
 * dismisses the dialog before calling onConfirm.
 */
package com.jd.aips.verify.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.jd.aips.verify.idcardnfc.R;

/**
 * Tells the user something; confirming closes it.
 */
public class PromptDialog extends Dialog {

    public interface PromptDelegate {
        void onConfirm();
    }

    public PromptDialog(Context context, String message, final PromptDelegate delegate) {
        super(context, R.style.dialog_token_cloud);
        setCancelable(false);
        setContentView(R.layout.aips_dialog_prompt);
        ((TextView) findViewById(R.id.aips_dialog_message)).setText(message);
        findViewById(R.id.aips_dialog_positive).setOnClickListener(v -> {
            dismiss();
            // delegate is not null-checked; a null one throws on click, after the dialog is gone.
            delegate.onConfirm();
        });
    }
}
