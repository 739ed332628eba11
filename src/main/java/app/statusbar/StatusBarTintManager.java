/*
 * Detects whether an activity's status bar is translucent and, if so, adds a hidden View of
 * status-bar height at the top of the decor view. On KitKat and later the constructor checks the
 * theme attribute windowTranslucentStatus and the window's FLAG_TRANSLUCENT_STATUS, and records
 * the outcome in translucentStatus. Only then does it call addTintView, so statusBarView stays
 * null otherwise.
 */
package app.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class StatusBarTintManager   {
    public View statusBarView;
    public boolean translucentStatus;

    /**
     * 添加一个模拟的StatusBar
     */
    public final void addTintView(Activity activity, ViewGroup decorViewGroup) {
        statusBarView = new View(activity);
        int statusBarHeight = 0;
        // The height comes from the framework's status_bar_height dimen; when that lookup returns
        // 0, the view keeps a height of 0.
        int resourceId = activity.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(0x99000000);
        // The view starts GONE, so adding it changes nothing on screen until its visibility is
        // changed.
        statusBarView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarView);
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public StatusBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorView = (ViewGroup) win.getDecorView();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TypedArray localTypedArray = activity.obtainStyledAttributes(new int[] {
                    android.R.attr.windowTranslucentStatus});
            try {
                translucentStatus = localTypedArray.getBoolean(0, false);
            } finally {
                localTypedArray.recycle();
            }
            // The window flag alone also counts, so translucency set in code is caught even when
            // the theme does not declare it.
            if ((win.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
                translucentStatus = true;
            }
        }
        if (translucentStatus) {
            addTintView(activity, decorView);
        }

    }

}
