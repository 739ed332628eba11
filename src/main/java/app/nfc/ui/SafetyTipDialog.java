/*
 * Wraps a styled dialog that shows a safety tip with one acknowledge button. The dialog is built
 * here but not shown, so callers show it through the dialog field.
 */
package app.nfc.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jd.aips.verify.idcardnfc.R;

public class SafetyTipDialog {

    public final Dialog dialog;
    public Activity activity;

    public SafetyTipDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.dialog_token_cloud);
        // Taps outside the dialog do not close it, so the button is the way to dismiss it by
        // touch.
        dialog.setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(activity).inflate(R.layout.dailog_safety_tip_drarato, null);
        dialog.setContentView(view);

        TextView tvIKnow = view.findViewById(R.id.tvIKnow);
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the dialog is showing, so repeated taps during dismissal do
                // nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
