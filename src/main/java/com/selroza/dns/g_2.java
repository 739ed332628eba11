package com.selroza.dns;

import com.pellavel.flutter_living_plugin.R;

/**
 * String ids of the environment settings: a, b, e, g, i, k for production, c, d, f, h, j, l for
 * test.
 */
public final class g_2 {
    public static final int a = R.string.env_api_base_url;
    public static final int b = R.string.env_h5_base_url;
    public static final int c = R.string.env_test_api_base_url;
    public static final int d = R.string.env_test_h5_base_url;
    public static final int e = R.string.env_websocket_url;
    public static final int f = R.string.env_test_websocket_url;
    public static final int g = R.string.env_retry_limit;
    public static final int h = R.string.env_test_retry_limit;
    public static final int i = R.string.env_status_url;
    public static final int j = R.string.env_test_status_url;
    public static final int k = R.string.env_retry_interval;
    public static final int l = R.string.env_test_retry_interval;
}
