/*
 * Adjusts the status bar of an Activity's window. Transparency goes through public Window APIs,
 * dark status-bar icons go through reflection on vendor-specific classes and fields, and a top
 * margin depends on CacheUtils.getRomType. The dark-mode methods catch a missing class, method or
 * field and return false instead of throwing.
 */
package app.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.util.CacheUtils;

public class StatusBarUtils {
    
    public static void applyTopMargin(int topMargin, View view) {
        // No margin is applied when getRomType matches none of its ROM markers and the SDK is
        // below M.
        if (CacheUtils.getRomType() == CacheUtils.TYPE_OTHER) {
            return;
        }
        if (topMargin > 0) {
            // The cast requires RelativeLayout params, and setMargins also resets left, right and
            // bottom to 0; a topMargin of 0 or less leaves the view untouched.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0, topMargin, 0, 0);
                view.setLayoutParams(layoutParams);
            }
    }

    public static void makeStatusBarTransparent(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // These flags let content lay out beneath the status bar;
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the transparent status bar color
                // to take effect.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);

            } else {
                // KitKat has no setStatusBarColor, so the translucent status flag is set on the
                // window attributes instead.
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }

    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        boolean result = true;
        Window window = activity.getWindow();
        if (window != null) {
            Class<?> clazz = window.getClass();

            try {
                int darkModeFlag;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // The second argument is always the dark-mode bit; the first is that bit to turn
                // it on, or 0 to turn it off.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

                if (isDarkMode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
            } catch (Exception e) {
                return false;
            }

            // 同时通过系统 API 设置状态栏样式
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The public flags are only written on M or later and only when isMiuiV5
                    // holds. setSystemUiVisibility replaces the whole flag set, so flags set
                    // earlier on the decor view are dropped. LIGHT_STATUS_BAR requests dark icons.
                    if (CacheUtils.isMiuiV5()) {
                        if (isDarkMode) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        } else {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // Returns true once the reflective call succeeded, whatever the second step did; a
            // reflection failure already returned false, as does a null window.
            return result;
        }
        return false;
    }


    public static boolean setMeizuStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The dark-icon bit comes from a static field, hence the null receiver; meizuFlags
                // is read from this window's attributes so its other bits survive the set or
                // clear.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isDarkMode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed flags only take effect after the attributes are written back to the
                // window.
                activity.getWindow().setAttributes(lp);
                result = true;

            } catch (Exception e) {
                result = false;
            }

        }
        return result;
    }


}
