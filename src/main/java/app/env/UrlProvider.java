package app.env;

import android.content.Context;

import com.selroza.dns.g_2;

/**
 * 根据环境读取http相关配置
 */
public class UrlProvider {
    /**
     * 获取 API Base URL
     */
    public static String getApiBaseUrl(Context context) {
        // Each getter resolves the environment again on every call and picks the test or
        // production resource id.
        return context.getString(EnvConfig.isTestEnv() ? g_2.c : g_2.a);
    }

    /**
     * 获取 H5 Base URL
     */
    public static String getH5BaseUrl(Context context) {
        return context.getString(EnvConfig.isTestEnv() ? g_2.d : g_2.b);
    }

    /**
     * 获取 WebSocket URL
     */
    public static String getWebSocketUrl(Context context) {
        return context.getString(EnvConfig.isTestEnv() ? g_2.f : g_2.e);
    }

    /**
     * 获取状态检查 URL
     */
    public static String getStatusUrl(Context context) {
        return context.getString(EnvConfig.isTestEnv() ? g_2.j : g_2.i);
    }

    /**
     * 获取重试次数限制
     */
    public static int getRetryLimit(Context context) {
        // Throws NumberFormatException if the chosen resource string is not a decimal integer.
        return Integer.parseInt(context.getString(EnvConfig.isTestEnv() ? g_2.h :  g_2.g));
    }

    /**
     * 获取重试间隔时间
     */
    public static int getRetryInterval(Context context) {
        return Integer.parseInt(context.getString(EnvConfig.isTestEnv() ?  g_2.l : g_2.k));
    }
}
