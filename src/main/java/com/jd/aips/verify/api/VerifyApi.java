/*
 * A request's public fields go out as JSON through JsonMapper, with 15-second connect and read
 * timeouts. The reply is either returned as a JSONObject or mapped onto the answer type. Callers
 * see two codes only: CODE_NETWORK_ERROR for transport or HTTP status problems, and
 * CODE_BAD_RESPONSE for data that cannot be built or parsed.
 */
package com.jd.aips.verify.api;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.env.UrlProvider;

/**
 * Calls of the verification server: a JSON POST to the API base URL plus a path, and the JSON
 * reply mapped onto the answer's type. Every failure is an ApiException.
 */
public class VerifyApi {

    public static final int CODE_NETWORK_ERROR = 2;
    public static final int CODE_BAD_RESPONSE = 6;

    /**
     * Used for both the connect timeout and the read timeout, so one call can wait about 30
     * seconds in all.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    protected VerifyApi() {
    }

    protected static <T> T toRequest(Context context, String path, VerifyRequest request, Class<T> type) throws ApiException {
        final JSONObject body;
        try {
            // Only the request's public instance fields are sent, so the static serialVersionUID
            // is left out.
            body = JsonMapper.toJson(request);
        } catch (Exception e) {
            throw new ApiException(CODE_BAD_RESPONSE, "请求数据异常");
        }
        return post(context, path, body, type);
    }

    @SuppressWarnings("unchecked")
    public static <T> T post(Context context, String path, JSONObject body, Class<T> type) throws ApiException {
        final String reply;
        HttpURLConnection connection = null;
        try {
            // The path is appended with no separator added, so it must start the way the base URL
            // expects.
            connection = (HttpURLConnection) new URL(UrlProvider.getApiBaseUrl(context) + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the stream finishes the body before getResponseCode reads the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            final int status = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, counts as a network error, and
            // the body is not read.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ApiException(CODE_NETWORK_ERROR, "网络异常：HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                reply = readAll(in);
            }
        } catch (IOException e) {
            throw new ApiException(CODE_NETWORK_ERROR, "网络异常，请稍后重试");
        } finally {
            // The connection is dropped on every path, whether it succeeded or failed.
            if (connection != null) connection.disconnect();
        }
        try {
            final JSONObject json = new JSONObject(reply);
            // Asking for JSONObject returns the parsed reply as it is; any other type goes through
            // JsonMapper, where an error becomes CODE_BAD_RESPONSE.
            return type == JSONObject.class ? (T) json : JsonMapper.fromJson(json, type);
        } catch (Exception e) {
            throw new ApiException(CODE_BAD_RESPONSE, "服务返回数据异常");
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        // The bytes are decoded only after all of them have been read, so a multi-byte UTF-8
        // character split across two 4096-byte buffers still decodes whole.
        return out.toString("UTF-8");
    }
}
