/*
 * Both buttons dismiss the dialog first and only then call the delegate. The delegate can
 * therefore show another dialog or finish the activity without this one still on screen.
 */
package com.jd.aips.verify.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.jd.aips.verify.idcardnfc.R;

/**
 * Asks the user to choose: the positive action with its own text, or cancel.
 */
public class ChoiceDialog extends Dialog {

    public interface ChoiceDelegate {
        void onNegative();

        void onPositive();
    }

    public ChoiceDialog(Context context, String message, String positiveText, final ChoiceDelegate delegate) {
        super(context, R.style.dialog_token_cloud);
        // Back presses and outside touches cannot close it, so the user leaves only through one of
        // the two buttons.
        setCancelable(false);
        setContentView(R.layout.aips_dialog_choice);
        ((TextView) findViewById(R.id.aips_dialog_message)).setText(message);
        TextView positive = findViewById(R.id.aips_dialog_positive);
        positive.setText(positiveText);
        // delegate is not checked here; a null delegate throws on the first click, after the
        // dialog has gone.
        positive.setOnClickListener(v -> {
            dismiss();
            delegate.onPositive();
        });
        findViewById(R.id.aips_dialog_negative).setOnClickListener(v -> {
            dismiss();
            delegate.onNegative();
        });
    }
}
