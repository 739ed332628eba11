/*
 * Looks up Editor#apply once, at class load, keeping the Method or null; CacheUtils.saveEventValue
 * calls it when present and otherwise falls back to commit.
 */
package app.statusbar;

import android.content.SharedPreferences;

import java.lang.reflect.Method;

/**
 * 通过反射获取 SharedPreferences.Editor#apply ，获取不到时为 null
 */
public class ApplyMethodHolder {
    public static final Method applyMethod = findApplyMethod();
    private static Method findApplyMethod() {
        try {
            Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
            return cls.getMethod("apply");
        } catch (NoSuchMethodException unused) {
            return null;
        }
    }
}
