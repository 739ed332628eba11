/*
 * Click handler on the guide view. When the guide has a popup callback, it closes the host's guide
 * and starts the read-card loading animation. The flag decides whether the owning guide then
 * dismisses itself too.
 */
package app.nfc.ui;

import android.view.View;

public class ReadCardClickListener implements View.OnClickListener {

    public final GuideView owner;
    public final boolean dismissAfterClick;

    public ReadCardClickListener(GuideView owner, boolean dismissAfterClick) {
        this.owner = owner;
        this.dismissAfterClick = dismissAfterClick;
    }

    @Override
    public void onClick(View v) {
        if (owner.popupCallback != null) {
            ReadCardFragment.ClickCallback cb =
                    (ReadCardFragment.ClickCallback) owner.popupCallback;
            cb.host.mGuideView.dismiss();
            cb.host.setLoadingAnimation(true);
        }
        if (dismissAfterClick) {
            owner.dismiss();
        }
    }
}
