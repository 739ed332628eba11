/*
 * Reads a hidden platform class through reflection, because it can't be referenced at compile
 * time.
 */
package baseinfo.util;

import java.lang.reflect.Method;

public class PropertyHelper {

    /**
     * Reads a system property through android.os.SystemProperties; the default when that fails.
     */
    public static String getProperty(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // The method is static, so invoke gets a null receiver. Catching Throwable also covers
            // the class being absent, for example when running off-device.
            return (String) get.invoke(null, key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
