/*
 * Builds a loading overlay from an inflated layout. Each constructor stores the context and then
 * calls initView. initView gives the layout's background container a shape drawable and 0.7 alpha,
 * and keeps the text and Lottie views in public fields for callers to drive.
 */
package com.drarato.identity.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jd.aips.verify.idcardnfc.R;
import app.util.CacheUtils;

public class JayLoadingView extends FrameLayout {

    public TextView loadingText;
    public LottieAnimationView lottieView;
    public Context context;

    public JayLoadingView(Context context) {
        super(context);
        // Must be set before initView, because initView passes this field to
        // CacheUtils.createShapeDrawable.
        this.context = context;
        initView();
    }

    public JayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public JayLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        // attachToRoot is true, so the layout's children are added to this view and the returned
        // view is this view itself, which the lookups below search.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_joyloading_drarato, this, true);
        LinearLayout ll = view.findViewById(R.id.ll_bg_loading);
        // The same colour string is passed for both colour arguments of the shape drawable.
        GradientDrawable drawable = CacheUtils.createShapeDrawable(context, -1, 4, -1, "#000000", "#000000");
        // View.setBackground exists only from API 16, so older devices skip the drawable while the
        // alpha below still applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ll.setBackground(drawable);
        }
        ll.setAlpha(0.7f);
        loadingText = view.findViewById(R.id.tv_text_loading);
        lottieView = view.findViewById(R.id.lot_loading);
    }

    public void setListener(Listener listener) {
    }

    public interface Listener{

    }
}
