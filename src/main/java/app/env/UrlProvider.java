/*
 * Picks the API, H5, WebSocket and status addresses and the retry settings from string resources.
 * It chooses the test or production resource through EnvConfig.isTestEnv, which is resolved afresh
 * on each call, so no value is cached here.
 */
package app.env;

import android.content.Context;

import com.pellavel.flutter_living_plugin.R;

/**
 * 根据环境读取http相关配置
 */
public class UrlProvider {
    /**
     * 获取 API Base URL
     */
    public static String getApiBaseUrl(Context context) {
        return context.getString(EnvConfig.isTestEnv() ? R.string.env_test_api_base_url : R.string.env_api_base_url);
    }

    /**
     * 获取 H5 Base URL
     */
    public static String getH5BaseUrl(Context context) {
        return context.getString(EnvConfig.isTestEnv() ? R.string.env_test_h5_base_url : R.string.env_h5_base_url);
    }

    /**
     * 获取 WebSocket URL
     */
    public static String getWebSocketUrl(Context context) {
        return context.getString(EnvConfig.isTestEnv() ? R.string.env_test_websocket_url : R.string.env_websocket_url);
    }

    /**
     * 获取状态检查 URL
     */
    public static String getStatusUrl(Context context) {
        return context.getString(EnvConfig.isTestEnv() ? R.string.env_test_status_url : R.string.env_status_url);
    }

    /**
     * 获取重试次数限制
     */
    public static int getRetryLimit(Context context) {
        // The resource is parsed as a decimal int, and a non-numeric or empty string throws
        // NumberFormatException to the caller.
        return Integer.parseInt(context.getString(EnvConfig.isTestEnv() ? R.string.env_test_retry_limit : R.string.env_retry_limit));
    }

    /**
     * 获取重试间隔时间
     */
    public static int getRetryInterval(Context context) {
        // Same parsing rule as the retry limit: only a plain integer string is accepted.
        return Integer.parseInt(context.getString(EnvConfig.isTestEnv() ? R.string.env_test_retry_interval : R.string.env_retry_interval));
    }
}
