/*
 * Full-screen popup asking the user to turn on NFC. Construction inflates the layout and wires the
 * close button and the open-settings button. dismissAnimated plays exit animations on the
 * background and the main panel, and dismisses the window only 300 ms later through a posted
 * runnable. Because the popup registers itself as its own dismiss listener, onDismiss runs however
 * the window closes and restores the activity window's alpha.
 */
package app.nfc.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.aips.verify.idcardnfc.R;
import com.drarato.identity.readcard.bean.UIConfig;
import com.drarato.identity.serviceimpl.ReadCardUIImpl;

import app.util.CacheUtils;

public class NfcPermissionPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    public RelativeLayout mainView;
    public Activity activity;
    public View contentView;
    public View bgView;

    public NfcPermissionPopup(Activity activity) {
        this.activity = activity;
        setupPopup(activity);
    }

    /**
     * Static so the close listener can call it with its popup; the window is dismissed only after
     * a 300 ms delay, so both views stay on screen while their exit animations play.
     */
    public static void dismissAnimated(NfcPermissionPopup popup) {
        View bgView = popup.bgView;
        Animation alphaAnim = AnimationUtils.loadAnimation(popup.activity,
                R.anim.popuwindow_bg_out_drarato);
        // setFillAfter keeps the faded-out state once the animation ends instead of snapping back
        // before the window goes away.
        alphaAnim.setFillAfter(true);
        bgView.startAnimation(alphaAnim);

        View mainView = popup.mainView;
        Animation transAnim = AnimationUtils.loadAnimation(popup.activity,
                R.anim.popuwindow_bottom_out_toekncloud);
        transAnim.setFillAfter(true);
        mainView.startAnimation(transAnim);
        new Handler().postDelayed(new DismissPopupRunnable(popup), 300);
    }

    /**
     * Called once from the constructor; it must run before dismissAnimated, which reads the
     * mainView and bgView fields set here.
     */
    public final void setupPopup(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.nfc_permisstion_request_drarato, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup, rather than the activity, receives key events such as back.
        setFocusable(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(this);
        // With clipping disabled the window may extend beyond the screen bounds.
        setClippingEnabled(false);

        mainView = contentView.findViewById(R.id.view_main);
        bgView = contentView.findViewById(R.id.view_bg);
        ImageButton close = contentView.findViewById(R.id.iv_close);
        close.setOnClickListener(new CloseClickListener(this));
        TextView toOpen = contentView.findViewById(R.id.tv_to_open);
        // A null config falls back to a default UIConfig, so getPrimaryColor is never called on
        // null.
        UIConfig uiConfig = ReadCardUIImpl.Holder.INSTANCE.getOrCreateUiConfig();
        if (uiConfig == null) {
            uiConfig = new UIConfig();
        }
        GradientDrawable bg = CacheUtils.createShapeDrawable(this.activity, 0xFFFFFFFF,
                24, Color.WHITE, uiConfig.getPrimaryColor(), uiConfig.getPrimaryColor());
        toOpen.setBackground(bg);
        toOpen.setOnClickListener(new OpenSettingsClickListener(this));
    }

    @Override
    public void onDismiss() {
        // Sets alpha back to 1.0 so the activity window is fully opaque after the popup closes,
        // whatever value it held before.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0F;
        activity.getWindow().setAttributes(params);
    }
}
