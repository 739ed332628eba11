/*
 * Inflates a loading layout into this frame and exposes its Lottie animation and label as public
 * fields. Callers such as the read-card activity start animations and set text on them directly.
 */
package com.drarato.identity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jd.aips.verify.idcardnfc.R;

public class LoadingView extends FrameLayout {

    public Listener listener;
    public LottieAnimationView lottieView;
    public TextView loadingText;

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor, so lottieView and loadingText are set before setText or any
     * outside caller can use them.
     */
    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_loading_drarato, this, true);
        lottieView = view.findViewById(R.id.lot_loading);
        loadingText = view.findViewById(R.id.tv_text_loading);
    }

    /**
     * resId is a string resource id, not literal text.
     */
    public void setText(int resId) {
        loadingText.setText(resId);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener{

    }
}
