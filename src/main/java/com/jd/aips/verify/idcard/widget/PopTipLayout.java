/*
 * Shows a vertical tip with an icon and one or two text lines for a success or failure result. The
 * three-argument constructor inflates layout_scanner_tip into this layout and looks up both icons
 * and both text views. showFailed and showSuccess then toggle their visibility and fill in the
 * text.
 */
package com.jd.aips.verify.idcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.aips.verify.idcard.R;

public class PopTipLayout extends LinearLayout {

    private ImageView mSuccessIv;   // 成功Icon
    private ImageView mFailedIv;    // 失败Icon
    private TextView mTipTopTv;     // 提示顶部文字
    private TextView mTipBottomTv;  // 提示底部文字

    public PopTipLayout(Context context) {
        super(context);
    }

    public PopTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopTipLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With attachToRoot true, the inflated children sit directly under this LinearLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_scanner_tip, this, true);
        setOrientation(LinearLayout.VERTICAL);
        mSuccessIv = findViewById(R.id.iv_succImg);
        mFailedIv = findViewById(R.id.iv_failImg);
        mTipTopTv = findViewById(R.id.tv_tip);
        mTipBottomTv = findViewById(R.id.tv_tip1);
    }

    /**
     * 显示失败结果
     *
     * @param failedTip 失败提示文字
     */
    public void showFailed(String failedTip) {
        // Failure shows only the failure icon and the top line, and takes its text as a plain
        // string rather than a resource id.
        mSuccessIv.setVisibility(View.GONE);
        mFailedIv.setVisibility(View.VISIBLE);
        mTipTopTv.setVisibility(View.VISIBLE);
        mTipBottomTv.setVisibility(View.GONE);
        mTipTopTv.setText(failedTip);
    }

    /**
     * 显示成功结果
     *
     * @param topTipResId    顶部提示文字
     * @param bottomTipResId 底部提示文字
     */
    public void showSuccess(int topTipResId, int bottomTipResId) {
        // Success shows the success icon and both lines; the arguments are string resource ids
        // resolved through the context.
        mSuccessIv.setVisibility(View.VISIBLE);
        mFailedIv.setVisibility(View.GONE);
        mTipTopTv.setVisibility(View.VISIBLE);
        mTipBottomTv.setVisibility(View.VISIBLE);
        mTipTopTv.setText(getContext().getString(topTipResId));
        mTipBottomTv.setText(getContext().getString(bottomTipResId));
    }
}
